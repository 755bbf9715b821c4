package com.iss.net6543;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.net6543.ui.ProgramLogo;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.apater.ADSImageAdapter;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher icon would (README: "Start the app", mvn -Pstart test), against the
 * stand-in server, and prints what the screen then shows; target/screen.png is the screen drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private ArrayList<DBModel> ads;

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		AppHost.pointAtServer();
		// -Dstart.activity names another launcher entry of the manifest (e.g. the virtual clothing room's).
		ActivityController<? extends Activity> screen = AppHost.launch(
				(Class<? extends Activity>) Class.forName(System.getProperty("start.activity", ProgramLogo.class.getName())));
		AppHost.settle();
		for (ActivityController<? extends Activity> next; (next = AppHost.follow(screen)) != null;) {
			screen = next;
			AppHost.settle();
		}
		Activity activity = screen.get();
		// The ad strip shows the INDEX_PIC rows in the order ProgramsHome and ADSImageAdapter read them.
		ads = DBAdapter.doQuery_array("SELECT ITEM_PIC FROM DATE_ITEM_MAIN WHERE ITEM_CATEGORY='INDEX_PIC' AND DELETE_FLAG='0' ORDER BY ORDER_BY ASC LIMIT 0,5", null, activity);
		StringBuilder out = new StringBuilder("==== " + activity.getClass().getSimpleName() + " ====\n");
		View root = activity.getWindow().getDecorView();
		print(root, out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View over = null;
		if (dialog != null && dialog.isShowing()) {
			over = dialog.getWindow().getDecorView();
			out.append("==== dialog ====\n");
			print(over, out);
		}
		out.append("==== target/screen.png: ").append(draw(root, over)).append(" ====\n");
		System.out.print(out);
	}

	/** Each shown text or picture of the tree, in tree order. */
	private void print(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		String shows = null;
		if (v instanceof TextView) {
			shows = ((TextView) v).getText().toString();
		} else if (v instanceof ImageView) {
			shows = picture((ImageView) v);
		}
		if (shows != null && shows.length() > 0) {
			String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + " " : "";
			out.append(v.getClass().getSimpleName()).append(' ').append(id).append(shows.replace("\n", " / ")).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The drawable's (or else the background's) resource name, else the name of the downloaded picture the app put there. */
	private String picture(ImageView v) {
		Drawable d = v.getDrawable() != null ? v.getDrawable() : v.getBackground();
		if (d == null) {
			return null;
		}
		for (Field f : R.drawable.class.getFields()) {
			try {
				if (v.getResources().getDrawable(f.getInt(null)).getConstantState() == d.getConstantState()) {
					return "@drawable/" + f.getName();
				}
			} catch (Resources.NotFoundException e) {
			} catch (IllegalAccessException e) {
			}
		}
		if (v.getTag() instanceof String) {
			// HomeCategoryAdapter tags a tile with the name of the picture it downloads into it.
			return "picture " + v.getTag();
		}
		if (v.getParent() instanceof AdapterView
				&& ((AdapterView<?>) v.getParent()).getAdapter() instanceof ADSImageAdapter && ads.size() > 0) {
			return "picture " + ads.get(((AdapterView<?>) v.getParent()).getPositionForView(v) % ads.size()).getItem1();
		}
		return d.getClass().getSimpleName();
	}

	/** The screen, with the dialog's window (if any) in the middle of it as Android places it. */
	private String draw(View root, View dialog) {
		try {
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			root.draw(canvas);
			if (dialog != null) {
				canvas.translate((root.getWidth() - dialog.getWidth()) / 2, (root.getHeight() - dialog.getHeight()) / 2);
				dialog.draw(canvas);
			}
			FileOutputStream png = new FileOutputStream("target/screen.png");
			b.compress(Bitmap.CompressFormat.PNG, 100, png);
			png.close();
			return "written, " + b.getWidth() + "x" + b.getHeight();
		} catch (Throwable e) {
			return "not drawn: " + e;
		}
	}
}
