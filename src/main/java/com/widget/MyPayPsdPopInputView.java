/*
 * Turns an EditText into a fixed-length password field with its own cells, drawing an asterisk for
 * each typed character. Cell size and spacing are fractions of the screen width, read once when
 * the class loads, so the boxes scale with the device rather than with this view's bounds.
 * Attributes are read before the paints and the length filter are set up. Each text change
 * repaints, and once the field is full and a compare password is set, it tells the listener
 * whether the text matched.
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
import com.util.DensityUtil;

public class MyPayPsdPopInputView extends AppCompatEditText {

    /**
     * Paired with mComparePassword by setComparePassword; it must be non-null whenever that
     * password is set.
     */
    private onPasswordListener mListener;

    private Paint borderPaint;
    private Paint circlePaint;
    private Paint bottomLinePaint;
    private Paint divideLinePaint;
    private RectF rectF = new RectF();

    /**
     * Number of cells and maximum input length; it must be positive because onSizeChanged divides
     * by it.
     */
    private int maxCount = 6;
    private int textLength = 0;// 输入框的密码长度
    private int width;// 输入框的宽度
    private int height;// 输入框的高度
    private int circleColor = Color.BLACK;// 圆的颜色
    private int bottomLineColor = Color.GRAY;// 底线的颜色
    private int borderColor = Color.parseColor("#ffe5e5e5");// 边框的颜色
    private int divideLineColor = Color.GRAY;
    private int divideLineWidth = 2;
    private int divideLineWStartX;
    /**
     * Selects the border in onDraw: 0 for boxes, 1 for underlines, anything else for none.
     */
    private int psdType = psdType_weChat;
    private int rectAngle = 0;
    private float centerX;// 底线的中心x值
    private int bottomLineLength;// 底线的长度
    private float startX;// 底线的起始点x
    private float startY;// 底线的起始点y
    private Context mContext;

    private String mComparePassword = null;

    private static final int psdType_weChat = 0;
    private static final int psdType_bottomLine = 1;

    /**
     * On a 1080 px wide screen each cell is (int) 129.6 = 129 px square and space is (int) 14.04 =
     * 14 px, so six boxes span padding + 6 * 129 + 5 * 14 = padding + 844 px.
     */
    static int itemHeight = (int) (App.Companion.getScreenWidth()*0.12);
    static int itemWidth = (int)(App.Companion.getScreenWidth()*0.12);
    static int space = (int)(App.Companion.getScreenWidth()*0.013) ;
    /**
     * Static and shared: computed from the App singleton at class load, which must already exist
     * when this view is first created.
     */
    static int padding = DensityUtil.dip2px(App.Companion.getInstance(),11.0F);
    static int ecolor =  Color.parseColor("#ffFF4D5B");
    static int color =  Color.parseColor("#ffffffff");
    /**
     * Outline colour for status 0; it is the same value as borderColor, while ecolor is used for
     * any other status.
     */
    static int greyColor =  Color.parseColor("#ffe5e5e5");
    static int reduis = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x4);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int status = 0;

    int textSize = App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x36);;
    int textColor = Color.parseColor("#ff191919");
    Paint paintx = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyPayPsdPopInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // getAtt runs before initPaint and setFilters so that styled colours and maxCount are in
        // place when they are used.
        getAtt(attrs);
        initPaint();
        setBackgroundColor(Color.TRANSPARENT);
        // 将光标隐藏
        setCursorVisible(false);
        // 设置最大长度
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxCount) });
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#ffffffff"));
    }

    private void getAtt(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        // An attribute missing from XML keeps the current field value as its default.
        maxCount = typedArray.getInt(R.styleable.PayPsdInputView_maxCount, maxCount);
        circleColor = typedArray.getColor(R.styleable.PayPsdInputView_circleColor, circleColor);
        bottomLineColor = typedArray.getColor(R.styleable.PayPsdInputView_bottomLineColor, bottomLineColor);
        divideLineWidth = typedArray.getDimensionPixelSize(R.styleable.PayPsdInputView_divideLineWidth, divideLineWidth);
        divideLineColor = typedArray.getColor(R.styleable.PayPsdInputView_divideLineColor, divideLineColor);
        psdType = typedArray.getInt(R.styleable.PayPsdInputView_psdType, psdType);
        rectAngle = typedArray.getDimensionPixelOffset(R.styleable.PayPsdInputView_rectAngle, rectAngle);

        // 回收
        typedArray.recycle();
    }

    /**
     * 初始化边框的画笔
     */
    private void initPaint() {
        circlePaint = getPaint(5, Paint.Style.FILL, circleColor);

        bottomLinePaint = getPaint(2, Paint.Style.FILL, bottomLineColor);


        // The outline uses the x1 dimension as its stroke width.
        borderPaint = getPaint(App.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.x1), Paint.Style.STROKE, borderColor);

        divideLinePaint = getPaint(divideLineWidth, Paint.Style.FILL, borderColor);
    }

    /**
     * 获得画笔
     *
     * @param strokeWidth
     *            画笔宽度
     * @param style
     *            画笔风格
     * @param color
     *            画笔颜色
     * @return 新的画笔
     */
    private Paint getPaint(int strokeWidth, Paint.Style style, int color) {
        // 抗锯齿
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
        divideLineWStartX = w / maxCount;
        // With w = 720 and maxCount = 6, startX = 720 / 6 / 2 = 60, and bottomLineLength = 720 / 8
        // = 90.
        startX = w / maxCount / 2;
        startY = h / 2;
        bottomLineLength = w / (maxCount + 2);
        rectF.set(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int borderType = psdType;
        switch (borderType) {
            case psdType_weChat:
                drawWeChatBorder(canvas);
                break;
            case psdType_bottomLine:
                drawBottomBorder(canvas);
                break;
            default:
                break;
        }
        drawPsdCircle(canvas);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    /**
     * 画微信的方格边框
     *
     * @param canvas
     */
    private void drawWeChatBorder(Canvas canvas) {
        if(status==0){
            borderPaint.setColor(greyColor);
        }else{
            borderPaint.setColor(ecolor);
        }

       // Box i's left edge is padding + (itemWidth + space) * i; with the 1080 px figures, box 3
       // starts at padding + 429. The white fill is drawn first and the outline over it, so the
       // stroke stays fully visible.
       for(int i = 0;i<maxCount;i++){
           canvas.drawRoundRect(new RectF((padding + (itemWidth + space) * i), padding, ((padding + (itemWidth + space) * i) + itemWidth), (padding + itemHeight)), reduis,
                   reduis, paint);
           canvas.drawRoundRect(new RectF((padding + (itemWidth + space) * i), padding, ((padding + (itemWidth + space) * i) + itemWidth), (padding + itemHeight)), reduis,
                   reduis, borderPaint);
       }
      
    }

    /**
     * 画底线
     *
     * @param canvas
     */
    private void drawBottomBorder(Canvas canvas) {
        for (int i = 0; i < maxCount; i++) {
            centerX = startX + (i * 2) * startX;
            canvas.drawLine(centerX - bottomLineLength / 2, height, centerX + bottomLineLength / 2, height, bottomLinePaint);
        }
    }

    /**
     * 在每个方格中画密码的星号
     *
     * @param canvas
     */
    private void drawPsdCircle(Canvas canvas) {
        paintx.setColor(textColor);
        paintx.setTextSize(textSize);

        Paint.FontMetricsInt fm = paintx.getFontMetricsInt();
        float vertialY = (float) (padding + (itemHeight / 2));
        // Subtracting half the font box height and then fm.top moves the baseline so that the
        // glyph box is centred on the cell's middle row.
        float baseLineY = vertialY - (fm.bottom - fm.top) / 2 - fm.top ;
        String text = "*";
        float textWidth = paintx.measureText(text);
        for (int i = 0; i < textLength; i++) {
            // Each asterisk is centred in its box by offsetting the box centre by half its
            // measured width.
            canvas.drawText(text, ((padding + (itemWidth + space) * i) + (itemWidth / 2)) -  (textWidth / 2), baseLineY,paintx);
        }


    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        textLength = text.toString().length();
        // The check fires only at exactly maxCount raw characters with a compare password set; it
        // compares against the trimmed text.
        if (mComparePassword != null && textLength == maxCount) {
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
        // 防止文本被选中
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    public String getPasswordString() {
        String psd = getText().toString().trim();
        return psd;
    }

    /**
     * A null password disables the full-length comparison in onTextChanged.
     */
    public void setComparePassword(String comparePassword, onPasswordListener listener) {
        mComparePassword = comparePassword;
        mListener = listener;
    }

    public interface onPasswordListener {
        void onDifference();

        void onEqual(String psd);
    }
}
