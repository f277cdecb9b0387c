/*
 * Shows the image files from the filePathList extra in a full-screen Gallery, starting at the
 * position extra.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Gallery;

import java.util.List;

import unnamed.GalleryAdapter;

public class JuzhaoGalleryActivity extends Activity {

	private Gallery gallery;
	private int position;
	private List filePaths;
	private Intent intent;
	private GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.show_photo);
		intent = getIntent();
		position = intent.getIntExtra("position", 0);
		filePaths = intent.getStringArrayListExtra("filePathList");
		adapter = new GalleryAdapter(this, filePaths);
		gallery = (Gallery) findViewById(R.id.show_gallery);
		gallery.setAdapter(adapter);
		// The modulo keeps the start index in range: position 7 with 5 paths selects index 2. An
		// empty list throws ArithmeticException, and a missing extra leaves filePaths null so
		// size() throws.
		gallery.setSelection(position % filePaths.size());
	}

}
