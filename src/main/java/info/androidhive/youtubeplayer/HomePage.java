/*
 * Shows the home layout and wires its two buttons to start PoemsList (English) and KavitaList
 * (Hindi) by explicit intents. HomePage doesn't finish, so back returns to it.
 */
package info.androidhive.youtubeplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.savvyonweb.rhymes.R;

/**
 * Screen that the splash opens: it offers the English and the Hindi list.
 */
public class HomePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		findViewById(R.id.buttonEnglishRhymes).setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				startActivity(new Intent(HomePage.this, PoemsList.class));
			}
		});
		findViewById(R.id.buttonHindiRhymes).setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				startActivity(new Intent(HomePage.this, KavitaList.class));
			}
		});
	}
}
