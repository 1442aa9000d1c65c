/*
 * Binds the calendar layout's views to typed, final fields so callers can reach them without
 * repeated lookups. inflate builds the layout with the given inflater, may add it to a parent, and
 * hands the new view to bind. bind looks up twelve children by ID under the root. Only when all
 * twelve are found does it build the holder around the root, cast to LinearLayout. The first
 * absent ID stops the lookup and raises a NullPointerException naming that ID, so a half-filled
 * binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.calendar.CalendarLinearLayout;

public final class CalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final CalendarLinearLayout calendarListLayout;

  @NonNull
  public final LinearLayout weekLayout;

  @NonNull
  public final ImageView prevImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView todayImage;

  @NonNull
  public final RecyclerView eventList;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView dayText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the references are stored as given.
   */
  private CalendarBinding(@NonNull LinearLayout rootLayout, @NonNull CalendarLayout calendarLayout,
                          @NonNull CalendarView calendarView,
                          @NonNull CalendarLinearLayout calendarListLayout,
                          @NonNull LinearLayout weekLayout, @NonNull ImageView prevImage,
                          @NonNull ImageView nextImage, @NonNull ImageView todayImage,
                          @NonNull RecyclerView eventList, @NonNull TextView monthText,
                          @NonNull TextView yearText, @NonNull ImageView backImage,
                          @NonNull TextView dayText) {
    this.rootLayout = rootLayout;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.calendarListLayout = calendarListLayout;
    this.weekLayout = weekLayout;
    this.prevImage = prevImage;
    this.nextImage = nextImage;
    this.todayImage = todayImage;
    this.eventList = eventList;
    this.monthText = monthText;
    this.yearText = yearText;
    this.backImage = backImage;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because inflating with attach set returns the parent
    // instead of the new view. The parent is still passed so the root can take its layout params
    // from it. The view is then added by hand, and the inflated root itself goes to bind.
    View root = inflater.inflate(R.layout.calendar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each null lookup breaks out of this labelled block. The last step returns, so control
    // reaches the code after the block only when some lookup failed.
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendarListLayout;
      CalendarLinearLayout calendarListLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarListLayout == null) {
        break missingId;
      }

      id = R.id.weekLayout;
      LinearLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      id = R.id.prev_image;
      ImageView prevImage = ViewBindings.findChildViewById(rootView, id);
      if (prevImage == null) {
        break missingId;
      }

      id = R.id.next_image;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.today_image;
      ImageView todayImage = ViewBindings.findChildViewById(rootView, id);
      if (todayImage == null) {
        break missingId;
      }

      id = R.id.eventList;
      RecyclerView eventList = ViewBindings.findChildViewById(rootView, id);
      if (eventList == null) {
        break missingId;
      }

      id = R.id.monthText;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed; a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new CalendarBinding((LinearLayout) rootView, calendarLayout, calendarView,
          calendarListLayout, weekLayout, prevImage, nextImage, todayImage, eventList, monthText,
          yearText, backImage, dayText);
    }
    // Example: if prev_image is absent, id still equals R.id.prev_image, and getResourceName turns
    // it into its package:id/prev_image form, which ends the exception message. Lookups run in
    // field order, so only the first missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
