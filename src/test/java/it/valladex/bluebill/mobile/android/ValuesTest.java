/*
 * Robolectric tests over the generated R classes and the values resources. They check each R
 * field's resource name, that strings are non-empty, that paired name/value arrays have equal
 * lengths, the count of distinct colours, that drawables load, and the window flags of three
 * themes. Most tests enumerate R's nested classes and fields by reflection, so new resources are
 * checked without editing the tests.
 */
package it.valladex.bluebill.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValuesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyFieldOfRNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // Dots in style names become underscores in R field names, so the dot is restored before
        // comparing. For example, field BlueBillTheme_NoTitleBar maps back to
        // BlueBillTheme.NoTitleBar.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        // The expected form is package:type/name, where type is the nested class's simple name,
        // such as string or drawable.
        assertEquals("it.valladex.bluebill.mobile.android:" + type.getSimpleName() + "/" + name,
            resources.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void everyStringHasText() throws Exception {
    assertEquals("blueBill Mobile", context.getString(R.string.app_name));
    for (Field field : R.string.class.getFields()) {
      // The field name is the failure message, so an empty string is reported by name.
      assertFalse(field.getName(), context.getString(field.getInt(null)).isEmpty());
    }
  }

  @Test
  public void eachNamesArrayPairsWithItsValues() {
    assertPaired(R.array.localeNames, R.array.localeValues);
    assertPaired(R.array.secondaryLocaleNames, R.array.secondaryLocaleValues);
    assertPaired(R.array.nameMatcherNames, R.array.nameMatcherValues);
    // assertPaired compares only lengths, so the content of the empty first secondary value is
    // checked separately here.
    assertEquals("", resources.getStringArray(R.array.secondaryLocaleValues)[0]);
  }

  private void assertPaired(int names, int values) {
    assertEquals(resources.getStringArray(names).length, resources.getStringArray(values).length);
  }

  @Test
  public void downloadStatesHaveDistinctColours() throws Exception {
    Set<Integer> colours = new HashSet<>();
    for (Field field : R.color.class.getFields()) {
      colours.add(context.getColor(field.getInt(null)));
    }
    // This counts distinct colour values, not fields: two colour resources with the same value
    // count once.
    assertEquals(6, colours.size());
  }

  @Test
  public void everyDrawableLoads() throws Exception {
    for (Field field : R.drawable.class.getFields()) {
      assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
    }
  }

  @Test
  public void themesHideTitleAndFillScreen() {
    assertWindow(R.style.BlueBillTheme, false, false);
    assertWindow(R.style.BlueBillTheme_NoTitleBar, true, false);
    assertWindow(R.style.BlueBillTheme_NoTitleBar_Fullscreen, true, true);
  }

  private void assertWindow(int style, boolean noTitle, boolean fullscreen) {
    // A fresh theme for each call keeps styles applied for one check out of the next.
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    // Values come back in request order, index 0 windowNoTitle and index 1 windowFullscreen, and
    // the reads below fall back to false.
    TypedArray window = theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle, android.R.attr.windowFullscreen});
    assertEquals(noTitle, window.getBoolean(0, false));
    assertEquals(fullscreen, window.getBoolean(1, false));
  }
}
