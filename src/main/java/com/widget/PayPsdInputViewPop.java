/*
 * Draws a fixed-length PIN entry over a transparent EditText with a hidden cursor. onDraw paints
 * either a row of rounded boxes or a row of underlines, then one asterisk per typed character. The
 * constructor reads attributes that set the length, colors and style, and only then builds the
 * paints and the length filter from them. onTextChanged tracks the length and redraws. Once the
 * field is full and a compare password was given through setComparePassword, it reports a match or
 * a mismatch to the listener. setStatus switches the box stroke between two colors.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.App;
import com.fl.activity.R;

public class PayPsdInputViewPop extends AppCompatEditText {
    private static final int psdType_weChat = 0;//微信样式类型
    private static final int psdType_bottomLine = 1;//下划线样式类型

    private int textLength = 0;//输入框文本长度
    private int maxCount = 6;//输入框中的具体个数
    private float cX;//中心圆的x坐标

    private int width;//宽
    private int height;//高
    private Context mContext;
    /**
     * These dimensions are read once, when the class loads, from the App instance, so that
     * instance must exist before this class is first used. Box geometry therefore does not follow
     * the view's size.
     */
    static int mh = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x91);
    static int mw = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x80);
    static int space = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x19);
    static int padding = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x39);

    static int ecolor = Color.parseColor("#ffff4d5b");
    static int color = Color.parseColor("#ffe5e5e5");

    static int reduis = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x4);


    private int circleColor = Color.BLACK;//密码原点颜色
    private Paint circlePaint;//画笔

    private int bottomLineColor = Color.GRAY;//直线的颜色
    private Paint bottomLinePaint;//画笔
    private float startX;
    private float startY;
    private int bottomLineLength;

    private int borderColor = Color.parseColor("#ffe5e5e5");//周围框颜色
    private Paint borderPaint;//画笔

    private int divideLineWidth = 2;//分割线宽度
    private int divideLineWStartX;//分割线起始位置
    private int divideLineColor = Color.GRAY;//分割线颜色
    private Paint divideLinePaint;//画笔

    private RectF rectF = new RectF();//控件绘制范围

    private int psdType = psdType_weChat;//输入框样式类型，默认微信样式

    private int rectAngle = 0;//下划线设为直角

    private String mComparePassword = null;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 draws the boxes in color; any other value draws them in ecolor.
     */
    int status = 0;
    int textSize = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x36);
    int textColor = Color.parseColor("#ff191919");
    Paint paintx = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayPsdInputViewPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes must be read first, so that initPaint uses their colors and widths and the
        // length filter uses the final maxCount.
        getAtt(attrs);//获取自定义属性
        initPaint();//初始化画笔
        setBackgroundColor(Color.TRANSPARENT);//透明背景
        setCursorVisible(false);//隐藏光标
        // Limits typed text to maxCount characters, which keeps textLength within the number of
        // drawn slots.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});//设置输入框最大长度
        // paint is the box stroke used by drawWeChatBorder; its color is overwritten from status
        // on every draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#ffE5E5E5"));
    }

    /**
     * 获取自定义属性
     */
    private void getAtt(AttributeSet attributeSet) {
        TypedArray array = mContext.obtainStyledAttributes(attributeSet, R.styleable.PayPsdInputView);
        maxCount = array.getInt(R.styleable.PayPsdInputView_psdNumber, maxCount);
        circleColor = array.getColor(R.styleable.PayPsdInputView_psdCircleColor, circleColor);
        bottomLineColor = array.getColor(R.styleable.PayPsdInputView_psdBottomLineColor, bottomLineColor);
        divideLineWidth = array.getDimensionPixelSize(R.styleable.PayPsdInputView_psdDivideLineWidth, divideLineWidth);
        divideLineColor = array.getColor(R.styleable.PayPsdInputView_psdDivideLineColor, divideLineColor);
        psdType = array.getInt(R.styleable.PayPsdInputView_psdType, psdType);
        rectAngle = array.getDimensionPixelOffset(R.styleable.PayPsdInputView_rectAngle, rectAngle);
        array.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        circlePaint = getPaint(5, Paint.Style.FILL, circleColor);
        bottomLinePaint = getPaint(2, Paint.Style.FILL, bottomLineColor);
        borderPaint = getPaint(2, Paint.Style.STROKE, borderColor);
        divideLinePaint = getPaint(divideLineWidth, Paint.Style.FILL, borderColor);
    }

    /**
     * 设置Paint的参数
     */
    private Paint getPaint(int strokeWidth, Paint.Style style, int color) {
        // This local paint shadows the field of the same name, and each call returns a new object.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // For w = 600 and maxCount = 6: divideLineWStartX is 100, startX is 50, startY is h/2 and
        // bottomLineLength is 600/8 = 75. All of these use integer division, so a width not
        // divisible by maxCount loses the remainder.
        divideLineWStartX = w / maxCount;
        startX = w / maxCount / 2;//第一条直线的起始位置与分割线位置重合
        startY = h / 2;
        bottomLineLength = w / (maxCount + 2);
        rectF.set(0, 0, width, height);//设置绘制范围为控件的宽和高
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //根据输入框的样式类型选择绘制的样式
        switch (psdType) {
            case psdType_bottomLine:
                drawBottomBorder(canvas);
                break;
            case psdType_weChat:
                drawWeChatBorder(canvas);
                break;
        }
        // Characters are drawn in every style, even for a psdType other than 0 or 1, which draws
        // no border. Their positions come from the fixed box grid, not from startX.
        drawPsdCircle(canvas);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }


    /**
     * 绘制微信样式
     */
    private void drawWeChatBorder(Canvas canvas) {
        if (status == 0) {
            paint.setColor(color);
        } else {
            paint.setColor(ecolor);
        }
        // Box i spans horizontally from padding + i*(mw + space) to that value plus mw, and
        // vertically from padding to padding + mh; the third box, for example, starts at padding +
        // 2*(mw + space). A new RectF is created for each box on each draw.
        for (int i = 0; i < maxCount; i++) {
            canvas.drawRoundRect(new RectF(padding + (mw + space) * i, padding, padding + (mw + space) * i + mw, padding + mh), reduis, reduis, paint);
        }
    }

    /**
     * 绘制下划线样式
     */
    private void drawBottomBorder(Canvas canvas) {
        for (int i = 0; i < maxCount; i++) {
            // Each underline is centered in a slot of width 2*startX along the bottom edge y =
            // height. With startX 50 and bottomLineLength 75, the first runs from 13 to 87,
            // because 75/2 is 37 in integer division.
            cX = startX + i * 2 * startX;
            canvas.drawLine(cX - bottomLineLength / 2, height, cX + bottomLineLength / 2, height, bottomLinePaint);//画下划线
        }
    }


    /**
     * 在每个格子中间画密码字符
     */
    private void drawPsdCircle(Canvas canvas) {
        paintx.setColor(textColor);
        paintx.setTextSize(textSize);
        Paint.FontMetricsInt fm = paintx.getFontMetricsInt();
        float y = padding + mh / 2;
        // Centers the text box vertically on y. With fm.top -40 and fm.bottom 10, the baseline is
        // y - 25 + 40 = y + 15, so the glyph box spans y - 25 to y + 25.
        float baseline = y - (fm.bottom - fm.top) / 2 - fm.top;

        float len = paintx.measureText("*");

        for (int i = 0; i < textLength; i++) {
            // The asterisk is centered in box i by starting len/2 left of the box's midpoint; the
            // typed characters themselves are never drawn.
            canvas.drawText("*", padding + (mw + space) * i + mw / 2 - len / 2, baseline, paintx);

        }


    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // textLength sets how many asterisks drawPsdCircle paints, and the invalidate at the end
        // repaints them.
        textLength = text.toString().length();
        //比对字符串是否输入完毕，回调接口
        if (mComparePassword != null && textLength == maxCount) {
            // The check runs only when the field is exactly full and a compare password is set. It
            // compares the trimmed text, and mListener is the listener passed together with that
            // password.
            if (TextUtils.equals(mComparePassword, getPasswordString())) {
                mListener.onEqual(getPasswordString());
            } else {
                mListener.onDifference();
            }
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed cursor is always moved to the end, so typing and deleting happen only at the
        // end of the text; range selections are left alone.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    /**
     * 获取输入框的内容
     */
    public String getPasswordString() {
        // Trimmed, so text with surrounding spaces compares without them.
        return getText().toString().trim();
    }


    /**
     * @param comparePassword 密码
     * @param listener        监听接口
     */
    public void setComparePassword(String comparePassword, onPasswordListener listener) {
        // Passing null as comparePassword turns the completion check off.
        this.mComparePassword = comparePassword;
        this.mListener = listener;
    }

    private onPasswordListener mListener;//声明一个接口的引用

    /**
     * Callbacks fired by onTextChanged when a full-length entry differs from or equals the compare
     * password.
     */
    public interface onPasswordListener {
        void onDifference();

        void onEqual(String password);
    }
}
