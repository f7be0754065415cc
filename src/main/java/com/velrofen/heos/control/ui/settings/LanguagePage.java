package com.velrofen.heos.control.ui.settings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.StringResources;

/**
 * The settings root's "Language" page: the language the app is shown in. The first row follows
 * the phone's language; then one row per language the app supports (the "heos_support_languages"
 * tags of raw/supported_languages.json, the list CloudControlSurvey also reads), each named in its
 * own language. Exactly one row is checked, as in ScreenOrientationItem; a tap stores the choice
 * as the app's locale (AppCompatDelegate), which recreates the screens in that language.
 */
public class LanguagePage extends BasePage2 {
   private static final String TAG = "LanguagePage";

   public LanguagePage() {
      LocaleListCompat current = AppCompatDelegate.getApplicationLocales();
      String currentTag = current.isEmpty() ? "" : current.get(0).toLanguageTag();

      addLanguageItem(StringResources.getString(R.string.language_follow_system), "", currentTag.isEmpty());

      for (String tag : getSupportedLanguages()) {
         Locale locale = Locale.forLanguageTag(tag);
         String name = locale.getDisplayName(locale);
         if (name.isEmpty()) {
            name = tag;
         } else {
            name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
         }
         addLanguageItem(name, tag, locale.toLanguageTag().equals(currentTag));
      }
   }

   private void addLanguageItem(String name, String tag, boolean checked) {
      MenuItem2 item = new MenuItem2(name, 0);
      item.setItemAction(new LanguageSelectAction(tag, item));
      if (checked) {
         item.setIconResId(ColorIds2.checkedIndicator);
         item.setChecked(true);
      }
      addItem(item);
   }

   /**
    * The language tags the app supports; empty when the list cannot be read.
    */
   static String[] getSupportedLanguages() {
      try {
         JSONArray languages = new JSONObject(StringResources.getRawString(AppResources.SetupImageIdsAlt.supportedLanguages))
               .getJSONArray("heos_support_languages");
         String[] tags = new String[languages.length()];
         for (int i = 0; i < languages.length(); i++) {
            tags[i] = languages.optString(i);
         }
         return tags;
      } catch (JSONException | NullPointerException e) {
         Logger4.log(TAG, "supported languages unreadable: " + e);
         return new String[0];
      }
   }

   @Override
   public String getTitle() {
      return StringResources.getString(StringIds.language);
   }

   private class LanguageSelectAction implements Runnable {
      /** The chosen language tag; "" follows the phone's language. */
      private final String tag;
      private final MenuItem2 item;

      LanguageSelectAction(String tag, MenuItem2 item) {
         this.tag = tag;
         this.item = item;
      }

      @Override
      public void run() {
         for (BindableItem entry : getItems()) {
            if (entry instanceof MenuItem2) {
               ((MenuItem2) entry).setIconResId(entry == item ? ColorIds2.checkedIndicator : 0);
               entry.setChecked(entry == item);
            }
         }
         // An empty list hands the language back to the system.
         AppCompatDelegate.setApplicationLocales(tag.isEmpty()
               ? LocaleListCompat.getEmptyLocaleList()
               : LocaleListCompat.forLanguageTags(tag));
      }
   }
}
