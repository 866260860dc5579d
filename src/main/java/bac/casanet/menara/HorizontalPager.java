/*
 * Lays the children side by side at the pager's full width and scrolls between them.
 * onInterceptTouchEvent takes a gesture once it passes the touch slop. onTouchEvent follows the
 * finger and, on release, picks a screen from the fling speed or the scroll position. snapToScreen
 * then animates there through the Scroller, which computeScroll advances frame by frame.
 * currentScreen is the state that layout, dragging and snapping all read, and the listener and
 * delegate hear only of changes a drag made.
 */
package bac.casanet.menara;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A ViewGroup whose children stand side by side, each as wide as the pager. A horizontal drag or
 * fling moves one screen over and reports it to the OnScreenSwitchListener and the ScollEventOccurred
 * delegate.
 */
public class HorizontalPager extends ViewGroup
{
	public interface OnScreenSwitchListener
	{
		void onScreenSwitched(int screen);
	}

	public interface ScollEventOccurred
	{
		void didScollToLeft();

		void didScollToRight();
	}

	/** Flings slower than this, in dips per second, snap to the nearest screen instead. */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float downX;
	private boolean dragging;
	private int currentScreen;
	private OnScreenSwitchListener onScreenSwitchListener;
	private ScollEventOccurred delegate;

	public HorizontalPager(Context context)
	{
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener listener)
	{
		onScreenSwitchListener = listener;
	}

	public void setDelegate(ScollEventOccurred delegate)
	{
		this.delegate = delegate;
	}

	/** Shows that screen, without telling the listener: the caller has chosen it. */
	public void setCurrentScreen(int screen, boolean animate)
	{
		// Clamps to the existing children: -1 becomes 0, and with three children 5 becomes 2. With
		// no children the result is 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scroller.forceFinished(true);
		if (animate)
			scroller.startScroll(getScrollX(), 0, currentScreen * getWidth() - getScrollX(), 0);
		else
			scrollTo(currentScreen * getWidth(), 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(childWidth, childHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		// When the size changes, re-scrolling keeps the current screen in view, since its offset
		// is screen times width.
		if (changed)
			scrollTo(currentScreen * width, 0);
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = lastMotionX = event.getX();
			// A down while an animation runs is taken at once, so a finger can catch a screen
			// mid-scroll.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop)
				dragging = true;
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downX = lastMotionX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
			// A finger moving left increases the scroll: from x 300 to x 250 adds 50. The result
			// is clamped between the first and last screen.
			int x = getScrollX() + (int) (lastMotionX - event.getX());
			scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
			lastMotionX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			// Dividing by density turns pixels per second into dips to compare with SNAP_VELOCITY.
			// A positive speed means the finger moves right, which goes back one screen.
			float velocity = velocityTracker.getXVelocity() / getResources().getDisplayMetrics().density;
			int screen;
			if (velocity > SNAP_VELOCITY)
				screen = currentScreen - 1;
			else if (velocity < -SNAP_VELOCITY)
				screen = currentScreen + 1;
			else
				screen = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
			// The target stays within one screen of the current one, so even a long drag moves
			// only one screen; setCurrentScreen then clamps it to the children.
			snapToScreen(Math.max(currentScreen - 1, Math.min(screen, currentScreen + 1)));
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// The tracker is recycled after each up or cancel and obtained again on the next
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
		}
		return true;
	}

	private void snapToScreen(int screen)
	{
		int previous = currentScreen;
		setCurrentScreen(screen, true);
		if (currentScreen == previous)
			return;
		if (delegate != null)
		{
			if (currentScreen < previous)
				delegate.didScollToLeft();
			else
				delegate.didScollToRight();
		}
		if (onScreenSwitchListener != null)
			onScreenSwitchListener.onScreenSwitched(currentScreen);
	}
}
