/*
 * Adapts an android.os.LocaleList to the LocaleListCompat interface by forwarding each call to the
 * wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListWrapper implements LocaleListCompat {

        private final LocaleList localeList;

        LocaleListWrapper(Object localeList) {
            // The constructor takes Object and casts it, so an argument that is not a LocaleList
            // fails here with ClassCastException.
            this.localeList = (LocaleList) localeList;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the wrapped list with the other wrapper's unwrapped value after casting the
            // argument to LocaleListCompat; hashCode also comes from the wrapped list, so the two
            // agree.
            return localeList.equals(((LocaleListCompat) o).unwrap());
        }

        @Override
        public Object unwrap() {
            return localeList;
        }

        @Override
        public Locale get(int index) {
            return localeList.get(index);
        }

        @Override
        public String toLanguageTags() {
            return localeList.toLanguageTags();
        }

        @Override
        public int hashCode() {
            return localeList.hashCode();
        }

        @Override
        public boolean isEmpty() {
            return localeList.isEmpty();
        }

        @Override
        public int size() {
            return localeList.size();
        }

        @Override
        public String toString() {
            return localeList.toString();
        }
    }
