/*
 * Draws a cinema seat map as a grid of drawables with row labels and lets the user tap seats and
 * drag the map. The grid is the caller's list of rows of state codes, passed to init and changed
 * in place when seats are picked. Touches go to a GestureDetector whose GestureListener works on
 * this view through the package-level static accessors: it maps points to rows and columns, edits
 * seat states and moves the draw offset and scroll distance. onTouchEvent and clickSeat compare
 * the selected count before and after, so onSelectionChanged fires only on a real change; every
 * draw also refreshes the linked thumbnail.
 */
package cn.lanmevex.hipiaoclient.seatchoose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.seatchoose.model.SeatInfo;

import java.util.ArrayList;

/**
 * 选座图。座位状态：0 无座，1 可选，2 已售，3 已选。
 * 点击和拖动交给GestureListener，它改状态并回调OnSeatClickListener；
 * 已选数变了再回调onSelectionChanged。
 */
public class SSView extends View {
    public static final int SEAT_NONE = 0;
    public static final int SEAT_FREE = 1;
    public static final int SEAT_SOLD = 2;
    public static final int SEAT_SELECTED = 3;

    /**
     * Row labels; a row without a matching entry is drawn without a label.
     */
    private ArrayList<SeatInfo> mSeatInfos = new ArrayList<SeatInfo>();
    /**
     * Outer list is rows, inner list is seat states by column; rows may differ in length.
     */
    private ArrayList<ArrayList<Integer>> mSeatStates = new ArrayList<ArrayList<Integer>>();
    private SSThumView mThumView;
    private OnSeatClickListener mListener;

    private GestureListener mGestureListener;
    private GestureDetector mGestureDetector;

    /**
     * Seat size comes from dimension resources in the constructor and is never reassigned
     * afterwards.
     */
    private int mSeatWidth;
    private int mSeatHeight;
    private int mSpace; // 座位间距
    /**
     * Set equal to mSeatWidth in the constructor; every seat's x position is pushed right by it.
     */
    private int mLabelWidth; // 左边排号的宽度

    /**
     * Set back to true on every ACTION_DOWN so each new gesture may drag; GestureListener can
     * switch it off through setCanScroll.
     */
    private boolean mCanScroll = true; // 这次手势能否拖动
    /**
     * Added to every drawn position and subtracted when a touch is mapped to a seat, so drawing
     * and hit testing agree.
     */
    private float mOffsetX; // 画图的偏移，拖动时为负
    private float mOffsetY;
    /**
     * Tracked apart from the offset; the thumbnail's red frame is placed from it.
     */
    private int mScrollX; // 已拖动的距离
    private int mScrollY;

    private Drawable mNormalSeat;
    private Drawable mCheckedSeat;
    private Drawable mLockSeat;
    private Paint mTextPaint;

    public SSView(Context context) {
        this(context, null);
    }

    public SSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeatWidth = getResources().getDimensionPixelSize(R.dimen.seat_init_width);
        mSeatHeight = getResources().getDimensionPixelSize(R.dimen.seat_init_height);
        mLabelWidth = mSeatWidth;
        mNormalSeat = getResources().getDrawable(R.drawable.seat_normal);
        mCheckedSeat = getResources().getDrawable(R.drawable.seat_checked);
        mLockSeat = getResources().getDrawable(R.drawable.seat_lock);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Label text is half a seat's height.
        mTextPaint.setTextSize(mSeatHeight / 2);

        // The listener is kept in a field because clickSeat calls its onSingleTapUp directly.
        mGestureListener = new GestureListener(this);
        mGestureDetector = new GestureDetector(context, mGestureListener);
    }

    /**
     * @param perRowCount 列数（画图按状态表每排的长度）
     * @param rows 行数（画图按状态表的排数）
     * @param seatInfos 每排的排号和座位
     * @param seatStates 每排座位的状态，点选时直接改这张表
     * @param thumView 缩略图
     * @param space 座位间距dp
     * @param offsetX 座位数据的左偏移，画图不用
     */
    public void init(int perRowCount, int rows, ArrayList<SeatInfo> seatInfos,
            ArrayList<ArrayList<Integer>> seatStates, SSThumView thumView, int space, int offsetX) {
        // The lists are stored by reference, so changes made by either this view or the caller are
        // seen by both.
        mSeatInfos = seatInfos;
        mSeatStates = seatStates;
        mThumView = thumView;
        // Converts the dp spacing to pixels, e.g. 4 dp at density 2.0 gives 8 px; the cast drops
        // any fraction.
        mSpace = (int) (space * getResources().getDisplayMetrics().density);
        // Offset and scroll start from zero so a new map is shown from its top-left corner.
        mOffsetX = 0;
        mOffsetY = 0;
        mScrollX = 0;
        mScrollY = 0;
        if (mThumView != null) {
            mThumView.setSSView(this);
        }
        invalidate();
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new gesture always starts able to drag, whatever the last one decided.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCanScroll = true;
        }
        int before = getSelectedCount();
        mGestureDetector.onTouchEvent(event);
        selectionChanged(before);
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    /**
     * 点一下某个座位，和手指点在座位上一样
     */
    public void clickSeat(int column, int row) {
        RectF rect = seatRect(column, row);
        // Builds the screen point a finger would need: the translation onDraw applies plus the
        // seat's center, so columnAt and rowAt turn it back into the same column and row. E.g.
        // label 40, space 8, width 40, no offset or centering: column 2 has center 40+8+2*48+20 =
        // 164, and columnAt gives (164-48)/48 = 2.4, truncated to 2.
        float x = mOffsetX + contentLeft() + rect.centerX();
        // No contentLeft is added here because the map is centered only horizontally.
        float y = mOffsetY + rect.centerY();
        long now = SystemClock.uptimeMillis();
        // A one-off ACTION_UP event takes the place of a real tap and is recycled right after use.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        int before = getSelectedCount();
        mGestureListener.onSingleTapUp(event);
        event.recycle();
        selectionChanged(before);
    }

    private void selectionChanged(int before) {
        // Fires only when the number of selected seats differs from the count taken before the
        // event.
        if (mListener != null && getSelectedCount() != before) {
            mListener.onSelectionChanged();
        }
    }

    /** 座位状态，没有的位置为0 */
    public int getSeatState(int column, int row) {
        // Any position outside the grid, including a column past the end of a short row or -1 from
        // columnAt, reads as SEAT_NONE instead of throwing.
        if (row < 0 || row >= mSeatStates.size() || column < 0
                || column >= mSeatStates.get(row).size()) {
            return SEAT_NONE;
        }
        return mSeatStates.get(row).get(column);
    }

    /** 已选座位数 */
    public int getSelectedCount() {
        // Scans the whole grid on every call, and it runs twice per touch event.
        int count = 0;
        for (ArrayList<Integer> row : mSeatStates) {
            for (Integer state : row) {
                if (state == SEAT_SELECTED) {
                    count++;
                }
            }
        }
        return count;
    }

    int getColumnCount() {
        // The widest row sets the column count, so shorter rows leave empty space at their right.
        int columns = 0;
        for (ArrayList<Integer> row : mSeatStates) {
            columns = Math.max(columns, row.size());
        }
        return columns;
    }

    int getRowCount() {
        return mSeatStates.size();
    }

    /** 座位在内容里的位置（未加偏移） */
    RectF seatRect(int column, int row) {
        int left = seatLeft(column);
        int top = seatTop(row);
        return new RectF(left, top, left + mSeatWidth, top + mSeatHeight);
    }

    private int seatLeft(int column) {
        // Seats start after the label column and one gap, then step by seat width plus gap, e.g.
        // label 40, space 8, width 40: column 0 at 48, column 3 at 48+3*48 = 192.
        return mLabelWidth + mSpace + column * (mSeatWidth + mSpace);
    }

    private int seatTop(int row) {
        // Rows start one gap below the top and step by seat height plus gap.
        return mSpace + row * (mSeatHeight + mSpace);
    }

    private int contentWidth() {
        // The left edge of the column after the last, so it covers the labels, one gap and each
        // column with its trailing gap, e.g. 10 columns with the numbers above give 40+8+10*48 =
        // 528.
        return seatLeft(getColumnCount());
    }

    private int contentHeight() {
        return seatTop(getRowCount());
    }

    /** 内容比控件窄时居中 */
    private int contentLeft() {
        int width = contentWidth();
        // E.g. content 528 wide in a 600 view starts at (600-528)/2 = 36; content at least as wide
        // as the view starts at 0 and the rest is reached by dragging.
        return width < getWidth() ? (getWidth() - width) / 2 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Everything drawn below uses content coordinates; this one translation applies both drag
        // and centering.
        canvas.translate(mOffsetX + contentLeft(), mOffsetY);
        for (int row = 0; row < mSeatStates.size(); row++) {
            int top = seatTop(row);
            // A label is drawn only while seatInfos has an entry for this row, centered in the
            // label column with its baseline at 70% of the seat height.
            if (row < mSeatInfos.size()) {
                // 排号
                canvas.drawText(mSeatInfos.get(row).getDesc(), mLabelWidth / 2f,
                        top + mSeatHeight * 0.7f, mTextPaint);
            }
            ArrayList<Integer> states = mSeatStates.get(row);
            for (int column = 0; column < states.size(); column++) {
                Drawable seat;
                switch (states.get(column)) {
                case SEAT_FREE:
                    seat = mNormalSeat;
                    break;
                case SEAT_SOLD:
                    seat = mLockSeat;
                    break;
                case SEAT_SELECTED:
                    seat = mCheckedSeat;
                    break;
                // SEAT_NONE and any unknown code draw nothing, leaving a gap in the grid.
                default:
                    seat = null;
                    break;
                }
                if (seat != null) {
                    int left = seatLeft(column);
                    // One drawable paints every seat of its state, so its bounds are set again
                    // right before each draw.
                    seat.setBounds(left, top, left + mSeatWidth, top + mSeatHeight);
                    seat.draw(canvas);
                }
            }
        }
        canvas.restore();
        if (mThumView != null) {
            // The thumbnail redraws after each frame here; its own onDraw never invalidates this
            // view, so the two do not loop.
            mThumView.invalidate();
        }
    }

    // 以下给GestureListener用

    /** 能否拖动 */
    static boolean canScroll(SSView view) {
        return view.mCanScroll;
    }

    static void setCanScroll(SSView view, boolean canScroll) {
        view.mCanScroll = canScroll;
    }

    /** 点击的x对应的列，不在座位区返回-1 */
    static int columnAt(SSView view, int touchX) {
        // Undoes the draw translation and the label column, e.g. a touch at 200 with no offset or
        // centering gives (200-48)/48 = 3.2, so column 3. A touch in the gap right of a seat maps
        // to that seat, and a point past the last column gives an index getSeatState treats as
        // SEAT_NONE.
        float x = touchX - view.mOffsetX - view.contentLeft() - view.seatLeft(0);
        if (x < 0) {
            return -1;
        }
        return (int) (x / (view.mSeatWidth + view.mSpace));
    }

    static void setOffsetX(SSView view, float offsetX) {
        view.mOffsetX = offsetX;
    }

    static ArrayList<ArrayList<Integer>> seatStates(SSView view) {
        return view.mSeatStates;
    }

    /** 点击的y对应的排，不在座位区返回-1 */
    static int rowAt(SSView view, int touchY) {
        // Only the vertical offset is removed, since rows are not centered.
        float y = touchY - view.mOffsetY - view.seatTop(0);
        if (y < 0) {
            return -1;
        }
        // Truncation puts a touch in the gap below a seat into that seat's row.
        return (int) (y / (view.mSeatHeight + view.mSpace));
    }

    static void setOffsetY(SSView view, float offsetY) {
        view.mOffsetY = offsetY;
    }

    static void moveOffsetX(SSView view, float distanceX) {
        // Subtracts, so a positive distance moves the drawing left and makes the offset more
        // negative.
        view.mOffsetX -= distanceX;
    }

    static void moveOffsetY(SSView view, float distanceY) {
        // Same as the x case: a positive distance moves the drawing up.
        view.mOffsetY -= distanceY;
    }

    static OnSeatClickListener seatClickListener(SSView view) {
        return view.mListener;
    }

    static void setScrollXOf(SSView view, int scrollX) {
        view.mScrollX = scrollX;
    }

    static void setScrollYOf(SSView view, int scrollY) {
        view.mScrollY = scrollY;
    }

    static void addScrollX(SSView view, int distanceX) {
        // Adds, so the same distance moves the scroll total the opposite way to the offset, and
        // the thumbnail frame follows it.
        view.mScrollX += distanceX;
    }

    static void addScrollY(SSView view, int distanceY) {
        view.mScrollY += distanceY;
    }

    static int scrollXOf(SSView view) {
        return view.mScrollX;
    }

    static int contentWidthOf(SSView view) {
        return view.contentWidth();
    }

    static int scrollYOf(SSView view) {
        return view.mScrollY;
    }

    static int contentHeightOf(SSView view) {
        return view.contentHeight();
    }

    static float offsetXOf(SSView view) {
        return view.mOffsetX;
    }

    static float offsetYOf(SSView view) {
        return view.mOffsetY;
    }
}
