/*
 * Robolectric tests that inflate every generated layout and menu resource, gather the ids of the
 * views and menu items they produce, and check that these ids together are exactly the set
 * declared in R.id. A second test inflates one layout and looks up a view by its id. The ids set
 * is filled by the first test, directly and through the recursive collect helper.
 */
package it.valladex.bluebill.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsAndMenusTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * JUnit builds a fresh instance for each test method, so this accumulator starts empty every
   * time.
   */
  private final Set<Integer> ids = new HashSet<>();

  @Test
  public void layoutsAndMenusInflateAndTogetherCarryEveryId() throws Exception {
    for (Field field : R.layout.class.getFields()) {
      // Inflating with a root attaches the result, so the layout's top view is reached as child 0
      // of this new frame.
      ViewGroup parent = new FrameLayout(context);
      LayoutInflater.from(context).inflate(field.getInt(null), parent);
      collect(parent.getChildAt(0));
    }
    for (Field field : R.menu.class.getFields()) {
      // The PopupMenu serves only to supply an empty Menu to inflate into.
      Menu menu = new PopupMenu(context, null).getMenu();
      new MenuInflater(context).inflate(field.getInt(null), menu);
      for (int i = 0; i < menu.size(); i++) {
        // Every menu item needs a non-empty title.
        assertFalse(menu.getItem(i).getTitle().toString().isEmpty());
        ids.add(menu.getItem(i).getItemId());
      }
    }
    Set<Integer> expected = new HashSet<>();
    for (Field field : R.id.class.getFields()) {
      expected.add(field.getInt(null));
    }
    // Set equality fails both ways: an R.id used by no layout or menu fails, and so does a
    // collected id missing from R.id.
    assertEquals(expected, ids);
  }

  @Test
  public void viewIsFoundByItsId() {
    View picker = LayoutInflater.from(context).inflate(R.layout.activity_location_picker, null);
    assertTrue(picker.findViewById(R.id.etCoordinate) instanceof EditText);
  }

  /**
   * Depth-first walk that records the id of each view, skipping views with NO_ID.
   */
  private void collect(View view) {
    if (view.getId() != View.NO_ID) {
      ids.add(view.getId());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
