package com.model.greendao.bean;

import com.widget.indexRecyclerview.Indexable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Ignore;

import java.util.ArrayList;

@Entity
public class CustomerListBean implements Indexable   {
    @Id
    private Long id;
    private String recent_use_time;
    private String user_id;
    private String mobile;
    private String remarks_name;
    private String nick;
    private String sort_name;
    private String chart;
    private String storeLabel;
    private String storeCreateTime;
    private String pic;
    private int is_star;
    private String regCreateTime;
    private ArrayList<String> label_path;


    @Generated(hash = 1441224894)
    public CustomerListBean(Long id, String recent_use_time, String user_id, String mobile, String remarks_name,
            String nick, String sort_name, String chart, String storeLabel, String storeCreateTime, String pic,
            int is_star, String regCreateTime, ArrayList<String> label_path) {
        this.id = id;
        this.recent_use_time = recent_use_time;
        this.user_id = user_id;
        this.mobile = mobile;
        this.remarks_name = remarks_name;
        this.nick = nick;
        this.sort_name = sort_name;
        this.chart = chart;
        this.storeLabel = storeLabel;
        this.storeCreateTime = storeCreateTime;
        this.pic = pic;
        this.is_star = is_star;
        this.regCreateTime = regCreateTime;
        this.label_path = label_path;
    }

    @Generated(hash = 1463265104)
    public CustomerListBean() {
    }

    @Override
    public String getIndex() {
        return sortLetters;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecent_use_time() {
        return this.recent_use_time;
    }

    public void setRecent_use_time(String recent_use_time) {
        this.recent_use_time = recent_use_time;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemarks_name() {
        return this.remarks_name;
    }

    public void setRemarks_name(String remarks_name) {
        this.remarks_name = remarks_name;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSort_name() {
        return this.sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getChart() {
        return this.chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public String getStoreLabel() {
        return this.storeLabel;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public String getStoreCreateTime() {
        return this.storeCreateTime;
    }

    public void setStoreCreateTime(String storeCreateTime) {
        this.storeCreateTime = storeCreateTime;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIs_star() {
        return this.is_star;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }


    public String getRegCreateTime() {
        return this.regCreateTime;
    }
    public void setRegCreateTime(String regCreateTime) {
        this.regCreateTime = regCreateTime;
    }
    public ArrayList<String> getLabel_path() {
        return this.label_path;
    }
    public void setLabel_path(ArrayList<String> label_path) {
        this.label_path = label_path;
    }
    @Ignore
    private int select;
    @Ignore
    private String sortLetters;
    @Ignore
    private Integer dataType;
    @Ignore
    private int img;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
