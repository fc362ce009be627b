/*
 * Shows a grid of Hindi rhyme videos fetched from a web API, with header and footer buttons that
 * hand off to MenuOptionFunction helpers. onCreate wires the views, then starts the KavitaListItem
 * task only when a network check passes. The task shows a blocking progress dialog, downloads and
 * parses the list off the main thread, fills the three static arrays, and then binds them to the
 * grid through CustomAdapterPoem. An interstitial ad is set up in onCreate but is only requested
 * on back press, and its listener shows it once it arrives.
 */
package info.androidhive.youtubeplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.savvyonweb.rhymes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KavitaList extends Activity {

	/**
	 * Parallel arrays: index i of the title, video-ID and thumbnail arrays describes the same
	 * item. They start empty and, being static, keep the last successful fetch across instances of
	 * this screen.
	 */
	public static String KavitaNameList[] = {};
	public static String KavitaNameLink[] = {};
	public static String KavitaImages[] = {};
	/**
	 * Created by the fetch task's onPreExecute, so it stays null until a fetch starts; both
	 * onPostExecute and onDestroy dismiss it.
	 */
	private ProgressDialog pDialog;
	ImageView HomeImage,OptionImage;
	Context context;
	GridView lvKavita;
	ArrayList prgmName;
	private InterstitialAd interstitialAds=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and the custom title layout can
		// only be applied after it, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_kavita_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_title);
		lvKavita  = findViewById(R.id.gridViewKavitaList);
		context = this;
		HomeImage = findViewById(R.id.imageViewHome);
		OptionImage = findViewById(R.id.imageViewHeaderTitleOptionMenu);
		OptionImage.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {	
				openOptionsMenu();
			}		
		});
		HomeImage.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}		
		});
		TextView textTitle = findViewById(R.id.textViewHeaderTitle);
		
		textTitle.setText("Hindi Poems & Rhymes");
		ImageView imageShare = findViewById(R.id.imageViewShareKavitaList);
		ImageView imageLikeOnFacebook = findViewById(R.id.imageViewLikeOnFacebookKavitaList);
		ImageView imageMoreApps = findViewById(R.id.imageViewMoreAppsKavitaList);
		ImageView imageRateTheApp = findViewById(R.id.imageViewRateTheAppKavitaList);
		
		imageShare.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				MenuOptionFunction.shareApp(KavitaList.this);
			}	
		});
		imageMoreApps.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				MenuOptionFunction.moreApps(KavitaList.this);
			}	
		});
		imageRateTheApp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				MenuOptionFunction.showDialogRateApp(KavitaList.this);
			}	
		});
		imageLikeOnFacebook.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				MenuOptionFunction.likeOnFacebook(KavitaList.this);
			}			
		});
		// The fetch runs if either check reports a connection; otherwise only a toast shows and
		// the grid never gets an adapter.
		boolean wifiStatus = UtilsNetwork.isNetworkAvailableWifi(KavitaList.this);
		if (UtilsNetwork.isNetworkAvailable(KavitaList.this) || wifiStatus) {
			new KavitaListItem().execute();
		}
		else
		{
			Toast.makeText(KavitaList.this, "No Network Connection!!!", Toast.LENGTH_LONG).show();
		}
		
		

		// Created here but not loaded; loading only happens in onBackPressed.
		interstitialAds = new InterstitialAd(this,
				"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAds.setAdListener(new AdListener() {
			public void onReceiveAd(Ad interstitialAd) {
				// The ad is shown only when it reports ready; otherwise a toast appears instead.
				if (interstitialAds.isReady()) {
					interstitialAds.show();
				} else {
					Toast.makeText(KavitaList.this, "Not able to Load",
							Toast.LENGTH_LONG).show();
				}
			}

			public void onDismissScreen(Ad arg0) {
				
			}
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				
			}
			public void onLeaveApplication(Ad arg0) {
				
			}
			public void onPresentScreen(Ad arg0) {
			}
		});
	}
	public void onBackPressed() {
		// Requests an ad before the default back handling runs; the listener set in onCreate shows
		// it when it arrives.
		AdRequest adRequest = new AdRequest();
		interstitialAds.loadAd(adRequest);
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// A fetch still running must not dismiss this dialog once its window is gone.
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.home_page, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch breaks and then returns the superclass result, so ids not listed here also
        // get the default handling.
        switch (item.getItemId()) {

            
            case R.id.itemShare:
            	MenuOptionFunction.shareApp(KavitaList.this);
                break;
            case R.id.itemLike:
            	MenuOptionFunction.likeOnFacebook(KavitaList.this);
                break;
            case R.id.itemRateTheApp:
            	MenuOptionFunction.showDialogRateApp(KavitaList.this);
                break;
            case R.id.itemSendSuggesion:
                MenuOptionFunction.developerSuggession(KavitaList.this);
                break;
            case R.id.itemMoreApps:
                MenuOptionFunction.moreApps(KavitaList.this);
                break;
            case R.id.itemAboutApp:
            	MenuOptionFunction.showAboutUs(KavitaList.this);
                break;
            case R.id.itemVisitOurWebsite:
            	MenuOptionFunction.visitOurWebSite(KavitaList.this);
                break;
            case R.id.itemDisclamer:
            	MenuOptionFunction.showDisclamer(KavitaList.this);
                break;
            
        }
        return super.onOptionsItemSelected(item);
    }
	
	
	
	
	/**
	 * onPreExecute shows the dialog on the main thread, doInBackground does the request and
	 * parsing, and onPostExecute binds the grid. The String[] result is always null; outcomes pass
	 * through the response field and the static arrays.
	 */
	private class KavitaListItem extends AsyncTask<String[], Void, String[]> {
		/**
		 * Set only when a body was read; it stays null on any request failure, which onPostExecute
		 * reads as no connection.
		 */
		String response = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(KavitaList.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String[] doInBackground(String[]... params) {
			
				DefaultHttpClient httpClient = new DefaultHttpClient();
			      String url = "http://www.rhymes-api.example/api/index.php?action=getHindiRhymesList";
			      HttpResponse httpResponse = null;
			      HttpGet httpGet = new HttpGet(url);
			      try {
			           httpResponse = httpClient.execute(httpGet);
			           Log.e("httpResponse",httpResponse.toString());
			      } catch (ClientProtocolException e) {
			           e.printStackTrace();
			      } catch (IOException e) {
			           e.printStackTrace();
			      }
			      // A failed execute leaves httpResponse null, so the body read is skipped and
			      // response stays null.
			      if (httpResponse != null) {
			      HttpEntity httpEntity = httpResponse.getEntity();
			      try {
			           response = EntityUtils.toString(httpEntity);
			      } catch (ParseException e) {
			           e.printStackTrace();
			      } catch (IOException e) {
			           e.printStackTrace();
			      }
			      }
			      // Shuts down the client's connections once the body is fully read into a string;
			      // the client is not reused.
			      httpClient.getConnectionManager().shutdown();
			      Log.d("Response: ", "> "+ response);
			        
			      if(response != null){
			              JSONObject jsonob;
			            try {
			               jsonob = new JSONObject(response);
			               
			               // The payload is expected to be an object with a "data" key. getString
			               // returns a nested array as its JSON text, which is parsed again below.
			               // A missing key or a non-JSON body throws JSONException, which is
			               // caught below and leaves the arrays unchanged.
			               String datastr= jsonob.getString("data");
			              // When data is exactly "[]", the arrays keep their previous contents
			              // instead of being emptied.
			              if(!datastr.equalsIgnoreCase("[]"))
			              {
			            	  
			              JSONArray jArray = new JSONArray(datastr);
			              List<String> listTitle = new ArrayList<String>();
			              List<String> listVideoID = new ArrayList<String>();
			              List<String> listVideoImageUrl = new ArrayList<String>();
			              for(int i=0; i < jArray.length(); i++)
			              {
			            	  
			                  JSONObject item = jArray.getJSONObject(i);
			                  
			                   // Both keys are required on every item; one missing key aborts the
			                   // whole parse through JSONException before any array is replaced.
			                   String Title    = item.getString("title");
			                   String VideoID     = item.getString("videoID");
			                   String VideoImageURL     =  "http://img.youtube.com/vi/"+VideoID+"/0.jpg";
			                   listTitle.add(Title);
			                   listVideoID.add(VideoID);
			                   listVideoImageUrl.add(VideoImageURL);
			                   
			              }
			              // The arrays are replaced only after the loop finishes, so the three
			              // always have the same length and are never seen half filled.
			              KavitaImages = listVideoImageUrl.toArray(new String[]{});
			    			KavitaNameList = listTitle.toArray(new String[]{});
			    			KavitaNameLink = listVideoID.toArray(new String[]{});
			              }

			            } catch (JSONException e) {
			               e.printStackTrace();
			            }
			      }else {
			            Log.e("ServiceHandler", "Couldn't get any data from the url");
			      }
			      
			      
			      
					return null;
					}
				
		
		@Override
		protected void onPostExecute(String[] result) {
	        super.onPostExecute(result);
	        
	        if (pDialog.isShowing())
	            pDialog.dismiss();
	        // Only a failed download raises this toast; a body that fails to parse shows no
	        // message.
	        if (response == null)
	            Toast.makeText(KavitaList.this, "No Network Connection!!!", Toast.LENGTH_LONG).show();
	        

	        
		    // The adapter is set on every run from whatever the static arrays hold: the new data,
		    // the previous fetch's data, or the initial empty arrays.
		    lvKavita.setAdapter(new CustomAdapterPoem(KavitaList.this, KavitaNameList, KavitaNameLink, KavitaImages));

	        
	    }
	}

	
}
