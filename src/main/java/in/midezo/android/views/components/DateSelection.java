/*
 * Lets the user pick a calendar date no later than the end of the current day, shown as an
 * abbreviated month name and a day number. A date must first be given through setDate. After that,
 * arrow taps and vertical drags on the month and day columns move it through nextDay, previousDay,
 * nextMonth and previousMonth, and each accepted move redraws through updateDisplay. Forward moves
 * and forward arrows both test the candidate date against maxSelectableTime, so tapping or swiping
 * cannot pass that bound. getDateTime reads the result back as epoch milliseconds.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelection extends FrameLayout {

    @BindView(R.id.day)
    TextView dayValueTextView;
    @BindView(R.id.dayLayout)
    ScrollView dayLayout;
    @BindView(R.id.monthLayout)
    ScrollView monthLayout;
    @BindView(R.id.month)
    TextView monthNameTextView;
    @BindView(R.id.placeHolder)
    TextView placeHolder;
    @BindView(R.id.monthUp)
    IconView monthUp;
    @BindView(R.id.monthDown)
    IconView monthDown;
    @BindView(R.id.dayUp)
    IconView dayUp;
    @BindView(R.id.dayDown)
    IconView dayDown;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    private Date selectedDate;

    private Context context;

    /**
     * Return codes of getSwipeDirection; both touch listeners compare against them.
     */
    private int SWIPE_UP = 1;
    private int SWIPE_DOWN = 2;
    private int SWIPE_NONE = 3;

    /**
     * Upper bound for forward moves: 23:59:59 on the day the view was built, in the default time
     * zone, with the current milliseconds kept. It is computed once in init.
     */
    private long maxSelectableTime;

    public DateSelection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(21)
    public DateSelection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public DateSelection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DateSelection(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        View view = inflate(getContext(), R.layout.component_date_selection, null);
        this.addView(view);
        // Binding fills the @BindView fields from the inflated child, so it must run before any of
        // them is used below.
        ButterKnife.bind(this, view);

        Calendar maxSelectableCal = Calendar.getInstance();
        maxSelectableCal.setTimeInMillis(System.currentTimeMillis());
        maxSelectableCal.set(Calendar.HOUR_OF_DAY,23);
        maxSelectableCal.set(Calendar.MINUTE,59);
        maxSelectableCal.set(Calendar.SECOND,59);
        maxSelectableTime = maxSelectableCal.getTimeInMillis();

        // The offset moves by one per qualifying move event. A net seven upward moves advance one
        // month and a net seven downward moves go back one, after which the count restarts at
        // zero. Returning true consumes the events, so the ScrollView does not scroll itself.
        monthLayout.setOnTouchListener((view1, motionEvent) -> {
            getSwipeDirection(motionEvent);
            if (getSwipeDirection(motionEvent) == SWIPE_UP) {
                monthSwipeOffset--;
                if (monthSwipeOffset <= -7) {
                    monthSwipeOffset = 0;
                    nextMonth();
                }
            } else if (getSwipeDirection(motionEvent) == SWIPE_DOWN) {
                monthSwipeOffset++;
                if (monthSwipeOffset >= 7) {
                    monthSwipeOffset = 0;
                    previousMonth();
                }
            }
            // Keeps an enclosing scrolling parent from taking over the gesture while the column is
            // being dragged.
            view1.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });

        // Same counting as the month column but stepping by day. daySwipeOffset is kept apart from
        // monthSwipeOffset, while the down point in downX and downY is shared.
        dayLayout.setOnTouchListener((final View v, final MotionEvent event) -> {
            getSwipeDirection(event);
            if (getSwipeDirection(event) == SWIPE_UP) {
                daySwipeOffset--;
                if (daySwipeOffset <= -7) {
                    daySwipeOffset = 0;
                    nextDay();
                }
            } else if (getSwipeDirection(event) == SWIPE_DOWN) {
                daySwipeOffset++;
                if (daySwipeOffset >= 7) {
                    daySwipeOffset = 0;
                    previousDay();
                }
            }
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });

        // The down arrows move forward in time and the up arrows move back, matching an upward
        // drag advancing the date.
        this.dayDown.setOnClickListener(view1 -> this.nextDay());
        this.dayUp.setOnClickListener(view1 -> this.previousDay());
        this.monthDown.setOnClickListener(view1 -> this.nextMonth());
        this.monthUp.setOnClickListener(view1 -> this.previousMonth());
    }

    private void updateDisplay(){
        // MMM gives the abbreviated month in the default locale, and d gives the day without a
        // leading zero, for example 5 rather than 05.
        String monthName = new SimpleDateFormat("MMM").format(selectedDate);
        this.monthNameTextView.setText(monthName);

        String dayValue = new SimpleDateFormat("d").format(selectedDate);
        this.dayValueTextView.setText(dayValue);

        // Resets the error row on each redraw by passing null to setErrorMessage.
        setErrorMessage(null);

        Date today = selectedDate;

        //Disable future dates
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTime(today);
        nextDay.add(Calendar.DATE, 1);
        long nextDateTime = nextDay.getTimeInMillis();

        // Example: with today 12 March and 10 March selected, 11 March is within the bound, so the
        // arrow stays active. With 12 March selected, 13 March is past it, so the arrow is greyed
        // and made unclickable.
        if(nextDateTime <= maxSelectableTime){
            //Enable
            this.dayDown.setEnabled(true);
            this.dayDown.setClickable(true);
            this.dayDown.setTextColor(ContextCompat.getColor(context, R.color.gray_60));
        }else {
            //Disable
            this.dayDown.setEnabled(false);
            this.dayDown.setClickable(false);
            this.dayDown.setTextColor(ContextCompat.getColor(context, R.color.gray_002));
        }

        //disable future months
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.setTime(today);
        nextMonth.add(Calendar.MONTH, 1);
        long nextMontTime = nextMonth.getTimeInMillis();

        // Example: with 20 February selected and today 12 March, one month ahead is 20 March,
        // which is past the bound. The month arrow is disabled even though some March dates could
        // still be reached by day steps.
        if(nextMontTime <= maxSelectableTime){
            //Enable
            this.monthDown.setEnabled(true);
            this.monthDown.setClickable(true);
            this.monthDown.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }else {
            //Disable
            this.monthDown.setEnabled(false);
            this.monthDown.setClickable(false);
            this.monthDown.setTextColor(ContextCompat.getColor(context, R.color.white_two));
        }

    }

    public void setDate(Date date){
        this.selectedDate = date;
        updateDisplay();
    }

    /**
     * A null time is ignored, and the earlier date and display stay as they were.
     */
    public void setDate(Long time){
        if(time != null){
            this.selectedDate = new Date(time);
            updateDisplay();
        }

    }

    public void setPlaceHolder(String text){
        this.placeHolder.setText(text);
    }

    /**
     * Backward moves have no lower bound.
     */
    private void previousDay(){
        Calendar today = Calendar.getInstance();
        today.setTime(selectedDate);
        today.add(Calendar.DATE,-1);
        selectedDate = today.getTime();
        updateDisplay();
    }

    /**
     * Uses the same bound check as the day arrow in updateDisplay, so a swipe cannot step past the
     * end of today either; a rejected step changes nothing.
     */
    private void nextDay(){
        Calendar today = Calendar.getInstance();
        today.setTime(selectedDate);
        today.add(Calendar.DATE, 1);
        long nextDateTime = today.getTimeInMillis();
        if(nextDateTime <= maxSelectableTime){
            selectedDate = today.getTime();
            updateDisplay();
        }
    }

    /**
     * Calendar clamps the day to the target month, so 31 January moves to 28 or 29 February. The
     * move is dropped silently when the result is past maxSelectableTime.
     */
    private void nextMonth(){
        Calendar thisMonth = Calendar.getInstance();
        thisMonth.setTime(selectedDate);
        thisMonth.add(Calendar.MONTH, 1);
        long nextMonthTime = thisMonth.getTimeInMillis();
        if(nextMonthTime <= maxSelectableTime){
            selectedDate = thisMonth.getTime();
            updateDisplay();
        }
    }

    private void previousMonth(){
        Calendar thisMonth = Calendar.getInstance();
        thisMonth.setTime(selectedDate);
        thisMonth.add(Calendar.MONTH,-1);
        selectedDate = thisMonth.getTime();
        updateDisplay();
    }


    private float downY;
    private float downX;
    /**
     * Net count of move events per column. It is reset to zero after each step and is left as it
     * is when a gesture ends.
     */
    int monthSwipeOffset = 0;
    int daySwipeOffset = 0;
    /**
     * Classifies a touch event against the point recorded on ACTION_DOWN. On a move, a mostly
     * vertical displacement gives SWIPE_UP when the finger is above the down point and SWIPE_DOWN
     * otherwise; every other action, and a mostly horizontal move, gives SWIPE_NONE. Example: down
     * at y 200 and a move to y 150 with x unchanged gives deltaY 50, so SWIPE_UP.
     */
    private int getSwipeDirection(MotionEvent event){

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:{

                float mediumX = event.getX();
                float mediumY = event.getY();

                float deltaX = downX - mediumX;
                float deltaY = downY - mediumY;

                if(Math.abs(deltaY) > Math.abs(deltaX)){

                    if(deltaY>0){ // Upar ki taraf slide krna
                        return SWIPE_UP;
                    }else{
                        return SWIPE_DOWN;
                    }
                }
            }
        }

        return SWIPE_NONE;

    }

    /**
     * Needs a date set first, since it reads selectedDate directly.
     */
    public Long getDateTime(){
        return this.selectedDate.getTime();
    }


    /**
     * Shows the error row with the message when AppUtils.isValidString accepts it; otherwise hides
     * the row.
     */
    public void setErrorMessage(String message){
        if(AppUtils.isValidString(message)) {
            errorLayout.setVisibility(VISIBLE);
            errorText.setText(message);
        }else{
            errorLayout.setVisibility(GONE);
        }
    }
}
