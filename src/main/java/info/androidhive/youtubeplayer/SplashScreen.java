/*
 * Shows a splash layout for three seconds, then opens HomePage and closes itself. A single delayed
 * Runnable on the main thread performs both the text updates and the hand-off.
 */
package info.androidhive.youtubeplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.savvyonweb.rhymes.R;

public class SplashScreen extends Activity {

    private final int SPLASH_DISPLAY_LENGTH = 3000;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_splash_screen);
    
        // The body runs once, SPLASH_DISPLAY_LENGTH milliseconds after onCreate.
        new Handler().postDelayed(new Runnable(){
        	
        	public void run() {
        	// 3000/1000 is 3, and with <= the loop runs for i = 0 through 3: i = 0, 1 and 2 set
        	// one, two and three dots, and i = 3 matches no branch.
        	for(int i=0;i<=SPLASH_DISPLAY_LENGTH/1000;i++)
        	{	
        		new Handler().postDelayed(new Runnable() {
        			public void run () {
        			
        			}
        		}, 1000);
        		if(i == 0)
        		{
        			TextView SplashTextItem = findViewById(R.id.textViewItemSplash);
        			SplashTextItem.setText("Please Wait.");
        		}
        		if(i == 1)
        		{
        			TextView SplashTextItem = findViewById(R.id.textViewItemSplash);
        			SplashTextItem.setText("Please Wait..");
        		}
        		if(i == 2)
        		{
        			TextView SplashTextItem = findViewById(R.id.textViewItemSplash);
        			SplashTextItem.setText("Please Wait...");
        		}
              
        	}
        /* Create an Intent that will start the HomePage activity. */
        Intent it = new Intent(SplashScreen.this, HomePage.class);
        startActivity(it);
        // Finishing removes the splash from the back stack, so pressing back in HomePage does not
        // return here.
        finish();
        
			}
        }, SPLASH_DISPLAY_LENGTH);
    }  
}
