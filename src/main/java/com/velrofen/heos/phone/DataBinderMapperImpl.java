/*
 * Maps inflated data-binding layouts of this package to the binding classes that wrap them. A
 * static table turns each platform layout resource id into a local id from 1 to 23. getDataBinder
 * looks that id up, checks that the root view's tag names the same layout, and constructs the
 * matching binding. getLayoutId runs the other way, from a tag string back to a resource id, using
 * reflection on R.layout. The table is filled once in the static initializer and only read
 * afterwards. Layouts absent from the table yield null or 0 rather than an exception.
 */
package com.velrofen.heos.phone;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.ArtistTileBinding;
import unnamed.CinemaControlBarBinding;
import unnamed.MoreInfoBinding;
import unnamed.NowPlayVolumeBinding;
import unnamed.NowPlayingControlsBinding;
import unnamed.NowPlayingInfoBinding;
import unnamed.QueueControlBarBinding2;
import unnamed.OutputConfigurationScreenBinding;
import unnamed.SoundOptionsBinding;
import unnamed.NowPlayingTipBinding;
import unnamed.SurveyPromptBinding;
import unnamed.ToneControlBinding;
import unnamed.TunerQueueBinding;
import unnamed.V3BottomsheetGenericBinding;
import unnamed.V3BottomsheetInfoCommonBinding;
import unnamed.RemoteControlScreenBinding2;
import unnamed.V3ViewMetadataSecondaryLayoutBinding;
import unnamed.V3ViewMoreInfoDetailLayoutBinding;
import unnamed.V3ViewNowPlayFixedVolumeLayoutBinding;
import unnamed.V3ViewNowPlayParentBinding;
import unnamed.V3ViewNowPlayingBinding;
import unnamed.V3ViewNowPlayingSoundDeviceBinding;
import unnamed.ViewExampleConstrBinding;

/**
 * Holds no instance state; every member reads the shared static lookup table, so one instance can
 * serve any number of inflations.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "not one of these layouts"; each constant is both a case label in getDataBinder and a
   * value in the table below.
   */
  private static final int LAYOUT__STEREOPAIRWARNING = 1;

  private static final int LAYOUT_SETTINGSVIEWCLASSETONECONTROL = 2;

  private static final int LAYOUT_SETTINGSVIEWOUTPUTCONFIGURATION = 3;

  private static final int LAYOUT_V3BOTTOMSHEETGENERIC = 4;

  private static final int LAYOUT_V3BOTTOMSHEETINFOCOMMON = 5;

  private static final int LAYOUT_V3BOTTOMSHEETINFOWHYPLAYING = 6;

  private static final int LAYOUT_V3CLASSEREMOTE = 7;

  private static final int LAYOUT_V3NOWPLAYINGTRANSPORT = 8;

  private static final int LAYOUT_V3VIEWMETADATALAYOUT = 9;

  private static final int LAYOUT_V3VIEWMETADATASECONDARYLAYOUT = 10;

  private static final int LAYOUT_V3VIEWMOREINFODETAILLAYOUT = 11;

  private static final int LAYOUT_V3VIEWNOWPLAYFIXEDVOLUMELAYOUT = 12;

  private static final int LAYOUT_V3VIEWNOWPLAYPARENT = 13;

  private static final int LAYOUT_V3VIEWNOWPLAYVARIABLEVOLUMELAYOUT = 14;

  private static final int LAYOUT_V3VIEWNOWPLAYING = 15;

  private static final int LAYOUT_V3VIEWNOWPLAYINGCINEMA = 16;

  private static final int LAYOUT_V3VIEWNOWPLAYINGINFOMAIN = 17;

  private static final int LAYOUT_V3VIEWNOWPLAYINGQUEUE = 18;

  private static final int LAYOUT_V3VIEWNOWPLAYINGSOUND = 19;

  private static final int LAYOUT_V3VIEWNOWPLAYINGSOUNDDEVICE = 20;

  private static final int LAYOUT_V3VIEWNOWPLAYINGSOUNDSLIDER = 21;

  private static final int LAYOUT_V3VIEWNOWPLAYINGTUNERPRESETQUEUE = 22;

  private static final int LAYOUT_VIEWEXAMPLECONSTR = 23;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; the initial capacity of
   * 23 equals the number of put calls, so filling it never has to grow the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put links one resource to one constant. Adding a layout needs a new constant, a put
    // here and a case in getDataBinder; without the put, the lookup returns 0 and the layout is
    // treated as foreign.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout._stereo_pair_warning, LAYOUT__STEREOPAIRWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.settings_view_classe_tone_control, LAYOUT_SETTINGSVIEWCLASSETONECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.settings_view_output_configuration, LAYOUT_SETTINGSVIEWOUTPUTCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_bottomsheet_generic, LAYOUT_V3BOTTOMSHEETGENERIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_bottomsheet_info_common, LAYOUT_V3BOTTOMSHEETINFOCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_bottomsheet_info_why_playing, LAYOUT_V3BOTTOMSHEETINFOWHYPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_classe_remote, LAYOUT_V3CLASSEREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_now_playing_transport, LAYOUT_V3NOWPLAYINGTRANSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_metadata_layout, LAYOUT_V3VIEWMETADATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_metadata_secondary_layout, LAYOUT_V3VIEWMETADATASECONDARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_more_info_detail_layout, LAYOUT_V3VIEWMOREINFODETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_play_fixed_volume_layout, LAYOUT_V3VIEWNOWPLAYFIXEDVOLUMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_play_parent, LAYOUT_V3VIEWNOWPLAYPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_play_variable_volume_layout, LAYOUT_V3VIEWNOWPLAYVARIABLEVOLUMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing, LAYOUT_V3VIEWNOWPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing_cinema, LAYOUT_V3VIEWNOWPLAYINGCINEMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing_info_main, LAYOUT_V3VIEWNOWPLAYINGINFOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing_queue, LAYOUT_V3VIEWNOWPLAYINGQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing_sound, LAYOUT_V3VIEWNOWPLAYINGSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing_sound_device, LAYOUT_V3VIEWNOWPLAYINGSOUNDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing_sound_slider, LAYOUT_V3VIEWNOWPLAYINGSOUNDSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.v3_view_now_playing_tuner_preset_queue, LAYOUT_V3VIEWNOWPLAYINGTUNERPRESETQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrofen.heos.phone.R.layout.view_example_constr, LAYOUT_VIEWEXAMPLECONSTR);
  }

  /**
   * Lists one further mapper, the data binding library's base-adapters mapper; a fresh list and
   * mapper are built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Creates the binding for a single root view. The caller passes the resource id the view was
   * inflated from, and the view's tag must be the string "layout/<name>_0" for that same layout,
   * so one layout's view cannot be bound with another layout's class.
   */
  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent bindingComponent, View view, int layoutId) {
    // Ids missing from the table, such as a resource of another module, come back as 0; that skips
    // the whole block and reaches the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts: a known layout whose root has no tag is treated as
      // an error, not as a foreign layout, so it throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with the exact string for its layout and
      // build the binding, or else throw IllegalArgumentException naming the layout and the tag
      // received. There is a case for each of the 23 constants, so a positive local id never falls
      // out of the switch.
      switch(localizedLayoutId) {
        case  LAYOUT__STEREOPAIRWARNING: {
          // The comparison puts the constant first, so a non-String tag simply fails equals and
          // reaches the throw instead of raising a ClassCastException.
          if("layout/_stereo_pair_warning_0".equals(tag)) {
            return new NowPlayingTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for _stereo_pair_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSVIEWCLASSETONECONTROL: {
          if("layout/settings_view_classe_tone_control_0".equals(tag)) {
            return new ToneControlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_view_classe_tone_control is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSVIEWOUTPUTCONFIGURATION: {
          if("layout/settings_view_output_configuration_0".equals(tag)) {
            return new OutputConfigurationScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_view_output_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_V3BOTTOMSHEETGENERIC: {
          if("layout/v3_bottomsheet_generic_0".equals(tag)) {
            return new V3BottomsheetGenericBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_bottomsheet_generic is invalid. Received: " + tag);
        }
        case  LAYOUT_V3BOTTOMSHEETINFOCOMMON: {
          if("layout/v3_bottomsheet_info_common_0".equals(tag)) {
            return new V3BottomsheetInfoCommonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_bottomsheet_info_common is invalid. Received: " + tag);
        }
        // Example: a view inflated from v3_bottomsheet_info_why_playing has local id 6 and must
        // carry the tag "layout/v3_bottomsheet_info_why_playing_0" to get an ArtistTileBinding. A
        // tag such as "layout/v3_bottomsheet_generic_0" throws here, even though that tag is valid
        // for local id 4.
        case  LAYOUT_V3BOTTOMSHEETINFOWHYPLAYING: {
          if("layout/v3_bottomsheet_info_why_playing_0".equals(tag)) {
            return new ArtistTileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_bottomsheet_info_why_playing is invalid. Received: " + tag);
        }
        case  LAYOUT_V3CLASSEREMOTE: {
          if("layout/v3_classe_remote_0".equals(tag)) {
            return new RemoteControlScreenBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_classe_remote is invalid. Received: " + tag);
        }
        case  LAYOUT_V3NOWPLAYINGTRANSPORT: {
          if("layout/v3_now_playing_transport_0".equals(tag)) {
            return new NowPlayingControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_now_playing_transport is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWMETADATALAYOUT: {
          if("layout/v3_view_metadata_layout_0".equals(tag)) {
            return new NowPlayingInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_metadata_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWMETADATASECONDARYLAYOUT: {
          if("layout/v3_view_metadata_secondary_layout_0".equals(tag)) {
            return new V3ViewMetadataSecondaryLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_metadata_secondary_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWMOREINFODETAILLAYOUT: {
          if("layout/v3_view_more_info_detail_layout_0".equals(tag)) {
            return new V3ViewMoreInfoDetailLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_more_info_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYFIXEDVOLUMELAYOUT: {
          if("layout/v3_view_now_play_fixed_volume_layout_0".equals(tag)) {
            return new V3ViewNowPlayFixedVolumeLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_play_fixed_volume_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYPARENT: {
          if("layout/v3_view_now_play_parent_0".equals(tag)) {
            return new V3ViewNowPlayParentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_play_parent is invalid. Received: " + tag);
        }
        // Binding class names do not always match layout names; this layout gets
        // NowPlayVolumeBinding. Trace a binding back to its layout by the local id in its case,
        // not by the class name.
        case  LAYOUT_V3VIEWNOWPLAYVARIABLEVOLUMELAYOUT: {
          if("layout/v3_view_now_play_variable_volume_layout_0".equals(tag)) {
            return new NowPlayVolumeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_play_variable_volume_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYING: {
          if("layout/v3_view_now_playing_0".equals(tag)) {
            return new V3ViewNowPlayingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYINGCINEMA: {
          if("layout/v3_view_now_playing_cinema_0".equals(tag)) {
            return new CinemaControlBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing_cinema is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYINGINFOMAIN: {
          if("layout/v3_view_now_playing_info_main_0".equals(tag)) {
            return new MoreInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing_info_main is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYINGQUEUE: {
          if("layout/v3_view_now_playing_queue_0".equals(tag)) {
            return new QueueControlBarBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing_queue is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYINGSOUND: {
          if("layout/v3_view_now_playing_sound_0".equals(tag)) {
            return new SoundOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYINGSOUNDDEVICE: {
          if("layout/v3_view_now_playing_sound_device_0".equals(tag)) {
            return new V3ViewNowPlayingSoundDeviceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing_sound_device is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYINGSOUNDSLIDER: {
          if("layout/v3_view_now_playing_sound_slider_0".equals(tag)) {
            return new SurveyPromptBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing_sound_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_V3VIEWNOWPLAYINGTUNERPRESETQUEUE: {
          if("layout/v3_view_now_playing_tuner_preset_queue_0".equals(tag)) {
            return new TunerQueueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v3_view_now_playing_tuner_preset_queue is invalid. Received: " + tag);
        }
        // The last constant, 23, is also the size of the table; a new layout would take 24.
        case  LAYOUT_VIEWEXAMPLECONSTR: {
          if("layout/view_example_constr_0".equals(tag)) {
            return new ViewExampleConstrBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_example_constr is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table, because every known id either returns
    // a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a known layout whose first view has no tag throws,
      // as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** The layout a root tag ("layout/<name>_0") names, when it is one of this module's; else 0. */
  @Override
  public int getLayoutId(String tag) {
    // These checks reject null and any string not shaped like "layout/…_0" before substring runs.
    // They also guarantee at least 9 characters, because the '/' ending the prefix cannot be the
    // '_' that starts the suffix, so substring(7, length - 2) never gets a start past its end.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix, then reads the
      // static int field of that name from R.layout. For example, "layout/v3_view_now_playing_0"
      // gives the field v3_view_now_playing and its resource id.
      int layoutId = com.velrofen.heos.phone.R.layout.class
          .getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field that exists but is not in the table, such as widget_notification, still yields 0,
      // so only the 23 mapped layouts are reported.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // A missing field, or one that cannot be read, also becomes 0; for example, "layout/_0" asks
      // for an empty field name.
      return 0;
    }
  }

  /** The bindings here use numeric BR ids; no names are kept for them. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
