/*
 * Shows a list of naats, either fetched from a Parse table filtered by artist id or built from
 * files in the "IslamicBayan" folder of external storage whose names contain "--". Both paths
 * clear and refill the static songsList with songTitle/url maps, and build a matching singleItems
 * list for the adapter, so a row position is also an index into songsList. A tap stores that
 * position in songIndex. If an interstitial is loaded it is shown, and its close handler opens the
 * player; otherwise the player opens at once.
 */
package com.dravanor.islamicbayan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the naats of an artist, or the downloaded files when no artist is given
 */
public class IndianNaatsListActivity extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Static and overwritten with the intent's type in onCreate, so the Parse query reads
	 * whichever table type was passed in last.
	 */
	public static String table="Audio";
	public static String name="Title";
	public static String url="URL";
	ListView listView;
	private List<ParseObject> naats;
	private Dialog progressDialog;
	/**
	 * Static and shared: each load clears and refills it in row order, and the Audio activity is
	 * given only an index into it.
	 */
	public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	List<SingleItem> singleItems;
	String type="";
	String image="";
	/**
	 * Stays 0 when the extra is absent or not numeric, which selects the downloaded-files path
	 * below.
	 */
	int Artist_Id=0;
	String artist_name="";
	int songIndex;
	Boolean files_found=true;
	private static final String LOG_TAG = "Interstitial";
	private InterstitialAd interstitial;
	private int Position;
	@Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.main_listview);
	    Bundle b = getIntent().getExtras();
	    // Any missing extras or a non-numeric id land in the empty catch. Fields assigned before
	    // the failing line keep their new values, and the rest keep their defaults.
	    try{
	    	type=b.getString("type");
	    	table=type;
	    	Artist_Id=Integer.parseInt(b.getString("Artist_Id"));
	    	image=b.getString("image");
	    }catch(Exception ex){ }
	    listView = (ListView) findViewById(R.id.list); 
	    listView.setOnItemClickListener(this);
 	    // Look up the AdView as a resource and load a request.
	    AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .build();
	    adView.loadAd(adRequest);
	    //set interstitial ad
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    interstitial.loadAd(adRequest);
	    // onAdClosed repeats the dispatch in onItemClick, so the player opens once the ad is
	    // dismissed, using the songIndex stored by the tap.
	    interstitial.setAdListener(new AdListener() {
	    	  @Override
	    	  public void onAdLoaded() {
	    	  }
       	    	  
	    	@Override
	    	public void onAdFailedToLoad(int errorCode) {  
	    	}
	    
	    	@Override
	    	public void onAdClosed() {
	    	    super.onAdClosed();
	    	    // An empty type, or one containing "Audio", opens Audio with the index. A type
	    	    // containing "Video" opens Video with the row's url. Any other type opens nothing.
	    	    if(type!="" && !type.contains("Audio")){
	    	    	if(type.contains("Video")){
	    	    		Intent i = new Intent(getApplicationContext(), Video.class);
	    	    		i.putExtra("url", songsList.get(songIndex).get("url"));
	    	    		startActivity(i);
	    	    	}
	    	    }
	    	    else{
		    	    Intent i = new Intent(getApplicationContext(), Audio.class);
		    	    i.putExtra("songIndex",songIndex);
		    	    startActivity(i);
	    	    }
	    	  }
	    	});
	    
	    TextView empty=(TextView)findViewById(R.id.empty);
	    empty.setVisibility(View.INVISIBLE);
	    if(Artist_Id!=0){
		    new RemoteDataTask().execute();
	    }
	    else{
	    	singleItems = new ArrayList<SingleItem>();
	    	songsList.clear();
			if(progressDialog!=null && progressDialog.isShowing())
				progressDialog.dismiss();
	    	
	    	//get downloaded files
	    	String path=Environment.getExternalStorageDirectory().toString() + "/IslamicBayan";
	    	Log.d("Files", "Path: " + path);
	    	File f = new File(path);
	    	//only get files whose name contains --
            int i=0;
	    	// listFiles gives null when the path is not a readable directory, which triggers the
	    	// toast. An empty directory gives an empty array and an empty list with no toast.
	    	File file[] = f.listFiles();
	    	if(file!=null){
	    		for (int j=0; j< file.length; j++)
	    		{
	    		    Log.d("Files", "FileName:" + file[j].getName());
	    		    String name=file[j].getName();
	    		    String url=file[j].getAbsolutePath();
	    		    if(name.contains("--")){
	    		    	// The title is the text before the first "--", so "Name--123.mp3" becomes
	    		    	// "Name".
	    		    	int ind=name.indexOf("--");
	    		    	name=name.substring(0, ind);
		    		    HashMap<String, String> naatHashMap = new HashMap<String, String>();
						naatHashMap.put("songTitle", name);
						naatHashMap.put("url", url);
						songsList.add(naatHashMap);
						SingleItem temp = new SingleItem(
										R.drawable.ic_launcher,
                                        (i + 1)+". "+name,
										image
						);
						singleItems.add(temp);
						i++; 
	    		    }
	    		}
	    		ArtistCustomAdapter adapter = new ArtistCustomAdapter(getApplicationContext(),R.layout.row,singleItems);
				listView.setAdapter(adapter);
	    	}
	    	else{
	    		files_found=false;
	    		Toast.makeText(this, "No Downloaded Files, First Download Bayan from Bayan Player", Toast.LENGTH_LONG).show();
	    	}
	    }
   }  

	public void displayInterstitial() {
		  // Does nothing while the ad has not finished loading.
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}
	//android back button
	 @Override
	 public void onBackPressed() {
		 // Starts MainActivity instead of calling super, so this activity is not finished by the
		 // back press.
		 Intent i = new Intent(getApplicationContext(), MainActivity.class);
		 startActivity(i);
	 }
	 
	 @Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {

		 // Must be set before show(), because onAdClosed reads songIndex to choose what to open.
		 songIndex=position;
		 if (interstitial.isLoaded()) {
			    interstitial.show();
			  }
		 else{
		    if(type!="" && !type.contains("Audio")){
		    	if(type.contains("Video")){
		    		Intent i = new Intent(getApplicationContext(), Video.class);
		    		i.putExtra("url", songsList.get(songIndex).get("url"));
		    		startActivity(i);
		    	}
		    }
		    else{
			    Intent i = new Intent(getApplicationContext(), Audio.class);
			    i.putExtra("songIndex",songIndex);
			    startActivity(i);
		    }
		 }
	 }
	 
	 /**
		 * Async Task that loads the list from Parse
		 * */
		private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
			@Override
			protected void onPreExecute() {
				// Create a progressdialog
				progressDialog = ProgressDialog.show(IndianNaatsListActivity.this, "", "Loading List", true);
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				ParseQuery<ParseObject> query = ParseQuery.getQuery(table);
				// Tries the network first and falls back to a cached result for the same query.
				query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
				// Returns at most 1800 rows for the artist, ordered by SNo.
				query.setLimit(1800);
				query.orderByAscending("SNo");
				query.whereEqualTo("Artist_Id", Artist_Id);
				try {
					// On failure naats keeps its previous value, which is null on the first run
					// and triggers the connection toast.
					naats = query.find();
				} catch (Exception ex) {

				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(Void result) {
				// Both lists are rebuilt on every run and filled in the same loop, so their
				// positions stay aligned.
				singleItems = new ArrayList<SingleItem>();
				IndianNaatsListActivity.songsList.clear();
				int name_found=0;
				if (naats != null) {
					for (ParseObject naat : naats) {
						name_found++;
						// For video rows, the thumbnail is the url of the row's image file. If
						// that fails, image keeps the previous row's value or the one from the
						// intent.
						if(type.contains("Video")){
							try{
			    				ParseFile postImage=(ParseFile)naat.get("image");
			    				image=postImage.getUrl();
			    			}
			    			catch(Exception ex){
			    				ex.printStackTrace();
			    			}
						}
						SingleItem temp = new SingleItem(
										R.drawable.ic_launcher,
                                        (String) naat.get(name),
										image
						);
						singleItems.add(temp);
						HashMap<String, String> song = new HashMap<String, String>();
						song.put("songTitle", (String)naat.get(name));
						// The url is trimmed before being stored, and it is what Video receives
						// for this row.
						song.put("url", naat.get(url).toString().trim());
						IndianNaatsListActivity.songsList.add(song);
					}
					// A non-null result with zero rows means the query succeeded but the artist
					// has no entries.
					if(name_found==0)
						Toast.makeText(getApplicationContext(), "No Naat Found, Please Select Different Artist", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "Can not get data, make sure your internet is connected",
							Toast.LENGTH_LONG).show();
				}
				try{
					progressDialog.dismiss();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				// The adapter is set even when loading failed, which gives an empty list.
				ArtistCustomAdapter adapter = new ArtistCustomAdapter(getApplicationContext(),R.layout.row,singleItems);
				listView.setAdapter(adapter);
			}
		}
		

}
