/*
 * Binds a show row by writing a time range into its subtitle. The start date metadata is parsed as
 * UTC, and the playback seconds are added to it to get the end. Both times are then formatted in
 * the default locale. If either value is empty or the start fails to parse, a fixed string is
 * shown instead.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Show;
import com.velrofen.heos.phone.AppResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ShowRowPresenter extends EntryItem {
   public ShowRowPresenter(Show show) {
      super(AppResources.LayoutIds.b1, show);
   }

   public Show getMediaItem() {
      return (Show)super.getMedia();
   }

   @Override
   public View bindView(View view) {
      String startDate = this.getMediaItem().getMetadata(Media.MetadataKey.MD_START_DATE);
      String playbackSecs = this.getMediaItem().getMetadata(Media.MetadataKey.MD_PLAYBACK_SECS);
      // Parsing and the calendar use UTC. The output formatters built below keep the default time
      // zone, so the shown times are local.
      SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
      parser.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date start = null;

      try {
         // A null or empty start string throws here and is only logged. start stays null, so the
         // fallback text is chosen below.
         start = parser.parse(startDate);
      } catch (Exception e) {
         Logger4.logError("Bind", "Failed to parse time", e);
      }

      String text;
      if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(playbackSecs) && start != null) {
         Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
         calendar.setTime(start);
         // E.g. 10:00:00 plus 5400 becomes 11:30. A non-numeric
         // duration throws NumberFormatException here.
         calendar.add(Calendar.SECOND, Integer.parseInt(playbackSecs));
         Date end = calendar.getTime();
         SimpleDateFormat startFormat = new SimpleDateFormat("dd-MM-yy HH:mm", Locale.getDefault());
         SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
         // The end is printed as HH:mm only, so a show that crosses midnight gives no sign that it
         // ends on the next day.
         text = startFormat.format(start) + " - " + endFormat.format(end);
      } else {
         text = StringResources.getString(AppResources.StringIds.fQ);
      }

      TextView subtitleView = (TextView)view.findViewById(AppResources.ViewIds.Gb);
      if (subtitleView != null) {
         // Visibility is set on every bind, including when the fallback text is shown.
         subtitleView.setVisibility(View.VISIBLE);
         subtitleView.setText(text);
      }

      return super.bindView(view);
   }

   @Override
   public View resolveBackgroundView(View view) {
      return view;
   }
}
