package com.model;

/**
 *  接口地址
 */
public class UrlInfo {
    /**
     * The paths below carry no host. url and url_img hold the hosts, and they differ in their
     * trailing slash.
     */
    public static final String url = "https://api.shop.example//";
    public static final String url_img = "https://api.shop.example/";
    public static final String errow = "notice";
    //添加意见反馈的接口
    public static final String feedback = "api/feedback";
    //新增关注接口地址 if(add==1)  新增关注
    public static final String favorite = "api/favorite_add";
    //添加关注
    public static final String fllow_add = "api/favorite_add";
    //获取登录的验证码 需要手机号码
    public static final String getlogincode = "api/login";
    //我的登录注册 登录地址
    public static final String check_login = "api/check_login";
    //获取用户信息
    public static final String getuserinfo = "api/get_user_info";
    //更改个人信息的昵称接口
    public static final String savenick = "api/set_user_info";
    //添加头像图片的地址
    public static final String addUserPic = "api/upload_file"; //传入图片数据以及 file_code uid 的数据
    //关注列表
    public static final String my_fllow = "api/favorite_list"; //需要传入user_id token limit_nums page page_nums
    //根据物流的id查询物流信息
    public static final String logistics_message = "api/logistics"; //传入 物流id 物流类别
    //获取营业时间
    public static final String getOpenTime = "api/get_hours"; //传入 user_id来获取信息
    // 根据条形码获取数据(在购物车查询的)
    public static final String getsku_x = "api/get_sku_info"; //传入id
    // 获取所有的商品
    public static final String goods_list_type = "api/goods_list"; //传入type
    // 商品分类
    public static final String goods_category = "api/goods_category";
    // 一个商品的详情信息
    public static final String good_detailed = "api/goods_get"; //传入cat_id
    // 格式化商品的id编号的地址
    public static final String getQRresult = "api/get_sku_id"; //传入 二维
    // 提交订单的信息，生成订单号
    public static final String orderac = "api/order_act";
    /**
     * Reads a user's order info.
     */
    public static final String getuserorder = "api/get_user_order_info";
    // 生成支付的二维码的链接地址
    public static final String crate_pay = "api/create_pay";
    // 校验图片验证码
    public static final String check_picture_code = "Api/checkThinkCode";
    //获取手机登录
    public static final String change_login = "api/change_login";
    //上传QQ的openId地址
    public static final String change_login_qq = "Api/qqLogin";
    // 以下内容为支付宝支付的地址
    public static final String order_sucess = "api/success";
    /**
     * ali_notify and ali_return are the two Alipay paths under the comment above.
     */
    public static final String ali_notify = "api/ali_notify";
    public static final String ali_return = "api/ali_return";
    public static final String query_wx_order_isSucess = "api/wx_orderquery";

    //查看物流信息
    public static final String order_check = "api/order_check";

    //订单取消
    public static final String cancel_order = "api/cancel_order";

    //再次支付
    public static final String again_pay = "api/pay";

    //商品大图
    public static final String big_goods = "api/big_goods";

    //帮助列表
    public static final String help_list = "api/article_list";

    //抢购商品列表
    public static final String flash_sale1 = "api/flash_sale";
    /**
     * This second flash-sale path lives under "Index/" instead of "api/".
     */
    public static final String flash_sale2http = "Index/bee_rush_for_android";

    //历史订单 的数据
    public static final String order_history = "api/my_order"; //传入参数：type  total_money   order_no page page_nums
    //订单明细订单列表
    public static final String order_detail = "api/order_detail"; //传入 order_id
    //首页的轮播图
    public static final String banner = "api/banner";

    //限制范围的 hot_sale&cate_id=5
    public static final String hot_sale = "api/hot_sale";
    //热门搜索词
    public static final String host_search = "api/hot_search_words";
    //推荐商家列表
    public static final String recommendpep = "api/recommend_goods"; //传入type

    //用户中心
    public static final String userCenter = "api/uc";

    //检查更新
    public static final String updata_app = "api/check_update";

    //查询实名认证
    public static final String find_authentication = "/api/user/authentication/findAuthentication";

    //优惠券的  接口说明 这里的参数设置  uid  type
    // type = 1 领取到的数据  ===没有则是未领取过
    // type =2  未使用数据===未使用---在有数据的
    // type =3 失效的数据     coupon_id 则是传入领取优惠券
    public static final String coupon_list = "api/coupon";
    // 绑定列表数据  传入数据 coupon_id uid
    public static final String coupon_add = "api/coupon_binding";
    // 获取收货地址列表  传入 uid
    public static final String address_query = "api/address_list";
    //获取单个的     传入 id
    public static final String address_getOne = "api/address_get";
    //修改的时候，保存地址的接口  传入参数 名字 电话 地址 省份   必须传入
    public static final String address_up = "api/address_save";
    //删除的接口  传入 地址 id
    public static final String address_delet = "api/address_del";
    //设置默认地址   传入 uid  id
    public static final String address_set = "api/address_default";
    //获取默认地址（用户）
    public static final String address_default = "api/get_default_address";
    //添加 地址到数据库
    public static final String address_add = "api/address_add";
    //消息列表 传入   user_id  type         type 为1 是首页应该拿到的消息类型 为0 则是商品的分类的消息的类
    public static final String message_list = "api/message_list";
}
