/*
 * Edits either a user's profile data (sex, birthday, constellation) or contact details (phone,
 * email), chosen by the "way" intent extra, and sends the edited values through an HTTP API call
 * whose success callback closes the screen. getIntentData picks which of two layout groups is
 * visible and prefills its fields. ButterKnife-bound clicks then open a sex-choice popup or a date
 * picker, and the picker's selection fills the birthday and derives the constellation field.
 * Clicks on popup items come back through this activity's own onClick, separate from the
 * ButterKnife handler. The save handler reads the same "way" value again to choose the API and its
 * checks.
 */
package com.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.fl.activity.R;
import com.ixsavo.api.mine.PersonContactApi;
import com.ixsavo.api.mine.PersonEditApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.CommonPopupWindow;
import com.util.KeyBoardUtil;
import com.util.PopupWindowUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener only for the three popup text views built in the et_sex case;
 * bound layout views are handled by the annotated onclick method instead.
 */
public class PersonEditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.ll_slt_birthday)
    LinearLayout llSltBirthday;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.et_birth)
    EditText etBirth;
    @BindView(R.id.et_constellation)
    EditText etConstellation;
    @BindView(R.id.ll_flag1)
    LinearLayout llFlag1;
    @BindView(R.id.ll_flag0)
    LinearLayout llFlag0;

    /**
     * Null until the first sex popup is built, then replaced by a new window on each et_sex tap.
     */
    private CommonPopupWindow popupWindow;
    private TextView tvCancel, tvWoman, tvMan;

    /**
     * Set once in getIntentData; "data" selects the profile group and PersonEditApi, and any other
     * value selects the contact group and PersonContactApi.
     */
    private String way;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts every intent; the extras are read in getIntentData after the views are bound.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);

        // Binding has to run before getIntentData, which writes into the bound fields.
        ButterKnife.bind(this);

        setTitle("个人资料编辑");
        getIntentData();

        tvSave.setSelected(true);

    }

    private void getIntentData() {
        way = getIntent().getStringExtra("way");

        if (way.equals("data")) {
            llFlag1.setVisibility(View.VISIBLE);
            llFlag0.setVisibility(View.GONE);
            String sex = getIntent().getStringExtra("sex");
            String birth = getIntent().getStringExtra("birth");
            String constellation = getIntent().getStringExtra("constellation");
            // Empty or absent extras are skipped, leaving the field as the layout shows it.
            if (!TextUtils.isEmpty(sex)) {
                etSex.setText(sex);
            }
            if (!TextUtils.isEmpty(birth)) {
                etBirth.setText(birth);
            }
            if (!TextUtils.isEmpty(constellation)) {
                etConstellation.setText(constellation);
            }
        } else {
            llFlag1.setVisibility(View.GONE);
            llFlag0.setVisibility(View.VISIBLE);
            String phone = getIntent().getStringExtra("phone");
            String email = getIntent().getStringExtra("email");
            getIntent().getStringExtra("address");

            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            }
            if (!TextUtils.isEmpty(email)) {
                etEmail.setText(email);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.tv_save, R.id.et_sex, R.id.et_birth, R.id.et_constellation})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.et_constellation:
                etConstellation.setBackgroundResource(R.drawable.focus_status);
                break;
            case R.id.et_sex:
                KeyBoardUtil.closeKeybord(this);
                // Restores the constellation field's plain background, undoing the highlight set
                // when that field was tapped.
                etConstellation.setBackgroundResource(R.drawable.btn_sex_checkbackground_gray_bottom);
                // A fresh popup view and window are built on every tap, so tvWoman, tvMan and
                // tvCancel always refer to the latest popup.
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sex, null);
                tvWoman = (TextView) contentView.findViewById(R.id.tv_woman);
                tvMan = (TextView) contentView.findViewById(R.id.tv_man);
                tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
                popupWindow = new CommonPopupWindow.Builder(this)
                        .setView(contentView)
                        .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.AnimBottom)
                        .setBackGroundLevel(0.7f)
                        .create();

                tvCancel.setOnClickListener(this);
                tvWoman.setOnClickListener(this);
                tvMan.setOnClickListener(this);
                // The position is computed relative to the save button and then moved down by the
                // x230 dimension in pixels; if that dimension resolved to 150 px, a computed y of
                // 100 would become 250.
                int[] windowPos = PopupWindowUtil.calculatePopWindowPos(findViewById(R.id.tv_save), contentView);

                int yOff = getResources().getDimensionPixelSize(R.dimen.x230);

                windowPos[1] += yOff;

                // START|TOP gravity makes the two offsets count from the window's top-left corner.
                popupWindow.showAtLocation((View) findViewById(R.id.tv_save), Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
                break;

            case R.id.et_birth:
                KeyBoardUtil.closeKeybord(this);
                // The picker is rebuilt on each tap, replacing pvCustomTime, before it is shown.
                initCustomTimePicker();
                pvCustomTime.show();

                break;
            case R.id.tv_save:
                // Only non-empty fields are put on the request, so a cleared field is left out
                // rather than sent empty.
                if (way.equals("data")) {
                    PersonEditApi api = new PersonEditApi(new HttpOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            KeyBoardUtil.closeKeybord(PersonEditActivity.this);

                            finish();
                        }
                    }, this);
                    if (!TextUtils.isEmpty(etSex.getText().toString())) {
                        // Text equal to "男" is sent as "1"; any other non-empty text is sent as
                        // "0".
                        api.setSex(etSex.getText().toString().equals("男") ? "1" : "0");
                    }
                    if (!TextUtils.isEmpty(etBirth.getText().toString())) {
                        api.setBirthday(etBirth.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etConstellation.getText().toString())) {
                        api.setConstellation(etConstellation.getText().toString());
                    }
                    // The screen stays open until the listener's onNext closes the keyboard and
                    // finishes the activity.
                    HttpManager.getInstance().doHttpDeal(api);

                } else {

                    PersonContactApi api = new PersonContactApi(new HttpOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            KeyBoardUtil.closeKeybord(PersonEditActivity.this);
                            finish();

                        }
                    }, this);

                    if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                        // Phone is checked only by length, 7 to 11 characters inclusive: "1234567"
                        // passes, while "123456" shows a toast and returns before any request is
                        // sent.
                        if (!(7 <= etPhone.getText().toString().length() && etPhone.getText().toString().length() <= 11)) {
                            Toast.makeText(this, "请输入正确的电话号", Toast.LENGTH_LONG).show();
                            return;
                        }
                        api.setPhone(etPhone.getText().toString());
                    } else {
                        // An empty phone or email is sent as an empty string rather than omitted,
                        // unlike the profile branch.
                        api.setPhone("");
                    }


                    if (!TextUtils.isEmpty(etEmail.getText().toString())) {
                        if (!checkIsEmail(etEmail)) {
                            Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_LONG).show();
                            return;
                        }
                        api.setEmail(etEmail.getText().toString());
                    } else {
                        api.setEmail("");
                    }

                    // Province, city and county are always sent empty from this screen.
                    api.setProvince("");
                    api.setCity("");
                    api.setCounty("");


                    HttpManager.getInstance().doHttpDeal(api);
                }


                break;
        }
    }

    /**
     * 正则匹配电话号
     * **/
    private boolean checkIsPhone(EditText et) {
        if (!TextUtils.isEmpty(et.getText().toString())) {
            // Allows an optional 3–4 digit area code with a hyphen, then 7 or 8 digits:
            // "010-12345678" and "1234567" match, "12-1234567" does not.
            Pattern p = Pattern.compile("^([0-9]{3,4}-)?[0-9]{7,8}$");// 验证电话号
            Matcher m = p.matcher(et.getText().toString());
            if (m.matches())
                return true;
        }
        return false;
    }

    /**
     * 正则匹配邮箱
     **/
    private boolean checkIsEmail(EditText et) {
        if (!TextUtils.isEmpty(et.getText().toString())) {
            Pattern p = Pattern.compile("^[_.0-9a-zA-Z-]+@([0-9a-zA-Z][0-9a-zA-Z-]*\\.)+[a-zA-Z]{2,}$");// 验证邮箱
            Matcher m = p.matcher(et.getText().toString());
            if (m.matches())
                return true;

        }
        return false;

    }

    /**
     * 时间选择器
     */
    private TimePickerView pvCustomTime;

    /**
     * Builds the birthday picker. It starts at the current date, is limited to a fixed range, and
     * uses a custom layout whose finish and cancel buttons reach the picker through the
     * pvCustomTime field.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument here and below is one less than
        // the calendar month.
        startDate.set(1949, 10, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(PersonEditActivity.this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调


                // The date is formatted once for the field and again for getConstellations, which
                // parses the same yyyy-MM-dd text.
                etBirth.setText(getTime(date));
                getConstellations(getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to onTimeSelect;
                                // cancel only dismisses, leaving the birthday unchanged.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }

                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_ededed))
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Produces a four-digit year and two-digit month and day, such as "1990-01-25", which
        // getConstellations relies on when splitting.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Row i holds the two signs met in month i+1: index 0 applies before that month's cutoff day,
     * index 1 on or after it.
     */
    String[][] constellations = {{"摩羯座", "水瓶座"}, {"水瓶座", "双鱼座"}, {"双鱼座", "白羊座"}, {"白羊座", "金牛座"},
            {"金牛座", "双子座"}, {"双子座", "巨蟹座"}, {"巨蟹座", "狮子座"}, {"狮子座", "处女座"}, {"处女座", "天秤座"},
            {"天秤座", "天蝎座"}, {"天蝎座", "射手座"}, {"射手座", "摩羯座"}};
    /**
     * Cutoff day for each month, indexed by month minus one, paired row for row with
     * constellations.
     */
    int[] date = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public void getConstellations(String birthday) {


        // For "1990-01-25", month 1 gives cutoff 20 and row 0, and 25 >= 20 picks row 0's second
        // sign; for "2000-03-20" the cutoff is 21, so day 20 picks the first sign of row 2. The
        // month must be 1 to 12.
        String[] data = birthday.split("-");
        int day = date[Integer.parseInt(data[1]) - 1];
        String[] cl1 = constellations[Integer.parseInt(data[1]) - 1];

        String cl = null;
        if (Integer.parseInt(data[2]) >= day)
            cl = cl1[1];
        else
            cl = cl1[0];


        etConstellation.setText(cl);
    }

    @Override
    public void onClick(View v) {
        // Each choice closes the popup; man and woman also swap the selected state in the popup
        // and copy the label into etSex, whose text the save handler compares.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                break;
            case R.id.tv_man:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                tvMan.setSelected(true);
                tvWoman.setSelected(false);
                etSex.setText(tvMan.getText().toString());

                break;
            case R.id.tv_woman:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                tvWoman.setSelected(true);
                tvMan.setSelected(false);
                etSex.setText(tvWoman.getText().toString());
                break;
        }
    }
}
