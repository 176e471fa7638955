// Stand-in for com.ming.calendarpicker (small working replacement): a month grid; tapping a day reports it as yyyy-MM-dd.
package com.ming.calendarpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ming.calendarpicker.decors.DPDecor;
import com.ming.calendarpicker.entities.DPMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Rows from the top: month title (tap its left or right cell for the previous or next month),
 * week day names from Sunday, then six rows of days. All rows have the same height.
 */
public class CalendarPicker extends View {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final int COLUMNS = 7;
    private static final int ROWS = 8;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Calendar mMonth = Calendar.getInstance();   // first day of the shown month
    private String mPickedDate;
    private DPDecor mDecor;
    private OnDatePickedListener mOnDatePickedListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDecorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCell = new Rect();

    public CalendarPicker(Context context) {
        this(context, null);
    }

    public CalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFormat.setLenient(false);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDecorPaint.setColor(0xFF3F9FE0);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Shows the month of the given yyyy-MM-dd date with that day marked. Other text keeps the
     * month shown.
     */
    public void setDate(String date) {
        try {
            mMonth.setTime(mFormat.parse(date));
            mMonth.set(Calendar.DAY_OF_MONTH, 1);
            mPickedDate = date;
            invalidate();
        } catch (ParseException e) {
            // not a yyyy-MM-dd date: the shown month stays
        }
    }

    public void setMode(DPMode mode) {
        // Single-day picking is the only mode there is.
    }

    public void setDPDecor(DPDecor decor) {
        mDecor = decor;
        invalidate();
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mOnDatePickedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (COLUMNS * 48 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * ROWS / COLUMNS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        mTextPaint.setTextSize(cellHeight * 0.4f);
        float textOffset = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;

        mTextPaint.setColor(Color.BLACK);
        canvas.drawText("<", cellWidth / 2, cellHeight / 2 + textOffset, mTextPaint);
        canvas.drawText(">", getWidth() - cellWidth / 2, cellHeight / 2 + textOffset, mTextPaint);
        canvas.drawText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月",
                getWidth() / 2f, cellHeight / 2 + textOffset, mTextPaint);
        mTextPaint.setColor(Color.GRAY);
        for (int col = 0; col < COLUMNS; col++) {
            canvas.drawText(WEEK_NAMES[col], cellWidth * col + cellWidth / 2, cellHeight * 1.5f + textOffset, mTextPaint);
        }

        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            int col = index % COLUMNS;
            int row = 2 + index / COLUMNS;
            mCell.set((int) (cellWidth * col), (int) (cellHeight * row),
                    (int) (cellWidth * (col + 1)), (int) (cellHeight * (row + 1)));
            boolean picked = formatDay(day).equals(mPickedDate);
            if (picked && mDecor != null) {
                mDecor.drawDecorBG(canvas, mCell, mDecorPaint);
            }
            mTextPaint.setColor(picked ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), mCell.exactCenterX(), mCell.exactCenterY() + textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth()));
            int row = (int) (event.getY() * ROWS / getHeight());
            if (row == 0 && (col == 0 || col == COLUMNS - 1)) {
                mMonth.add(Calendar.MONTH, col == 0 ? -1 : 1);
                invalidate();
            } else if (row >= 2) {
                int day = (row - 2) * COLUMNS + col - (mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
                if (day >= 1 && day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    mPickedDate = formatDay(day);
                    invalidate();
                    if (mOnDatePickedListener != null) {
                        mOnDatePickedListener.onDatePicked(mPickedDate);
                    }
                }
            }
        }
        return true;
    }

    private String formatDay(int day) {
        Calendar date = (Calendar) mMonth.clone();
        date.set(Calendar.DAY_OF_MONTH, day);
        return mFormat.format(date.getTime());
    }
}
