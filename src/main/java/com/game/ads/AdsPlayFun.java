/*
 * Fetches an ad inventory for an app key, caches it as JSON in preferences, and later shows ads
 * when a game event matches a condition in that cache. The six-argument constructor stores the key
 * and app details and starts the inventory request, and listInventoryListener writes the result
 * under LIST_INVENTORY. showAds reads the cache and walks each inventory's conditions. For a
 * matching extract_data, save_character, level_up or period condition, it funnels into
 * showAdsBaseToken, which builds and sends an ad request. Period conditions repeat on the shared
 * timerAsync until onDestroy cancels it, and canShowAds blocks a new ad while one is on screen.
 */
package com.game.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.sharePref.PrefManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobgame.MobGameSDK;
import com.mobgame.utils.Preference;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import playfun.ads.android.sdk.component.callback.AdsFunListener;
import playfun.ads.android.sdk.component.callback.GetListInventoryListener;
import playfun.ads.android.sdk.component.factory.AttachViewService;
import playfun.ads.android.sdk.component.factory.RequestAdsFun;
import playfun.ads.android.sdk.component.factory.RequestListInventoryId;
import playfun.ads.android.sdk.component.model.networkmodel.Data;
import playfun.ads.android.sdk.component.model.networkmodel.DataInventory;

public class AdsPlayFun

{
	private static String TAG = "AdsPlayFun";

	/**
	 * Filled only by the six-argument constructor and used by initAds and by the shorter showAds
	 * overload.
	 */
	private String mAdvertisingID,mVersionCode,mKeyAds,mPackageName,mVersionName;
	private Context mContext;
	private RequestListInventoryId getListInventoryId;
	private  String mUserID;
	/**
	 * One timer is shared by every period task. The constructor creates it, and a period trigger
	 * creates it again after onDestroy has dropped it.
	 */
	private Timer timerAsync ;

	GetListInventoryListener listInventoryListener= new GetListInventoryListener() {
		@Override
		public void getListInventoryIdSuccess(List<DataInventory> dataInventories) {
			Type listType = new TypeToken<List<DataInventory>>() {
			}.getType();
			String jsonInventory = new Gson().toJson(dataInventories, listType);
			// Each successful fetch replaces the previously cached list.
			Preference.save(mContext, PREF_KEY_LIST_INVENTORY, jsonInventory);
			Log.d("Tag","json " + jsonInventory);
		}

		// Error and failure callbacks leave the preference untouched, so any earlier cached list
		// stays in use.
		@Override
		public void getListInventoryIdError(int i, String s) {

		}

		@Override
		public void getListInventoryIdFail() {

		}
	};

	private static final String PREF_KEY_LIST_INVENTORY = "LIST_INVENTORY";

	public AdsPlayFun()
	{

	}

	private RequestAdsFun requestAdsFun;

	/**
	 * Synchronized so concurrent first calls create only one instance. That instance comes from
	 * the empty constructor, so it has no key, context or app details and has started no inventory
	 * request.
	 */
	public static synchronized AdsPlayFun getInstance()
	{

		if (INSTANCE == null)
		{
			INSTANCE = new AdsPlayFun();
		}
		return INSTANCE;

	}

	public AdsPlayFun(String keyAds, Context context,
					  String packageName,
					  String versionName,
					  String versionCode,
					  String advertisingId)
	{
		this.mKeyAds = keyAds;
		// The key is also persisted because showAdsBaseToken reads it back from preferences rather
		// than from mKeyAds.
		Preference.save(context,"adskey",keyAds);
		this.mContext = context;
		this.mPackageName=packageName;
		this.mVersionName=versionName;
		this.mVersionCode= versionCode ;
		this.mAdvertisingID = advertisingId;
		timerAsync = new Timer();
		// initAds runs last so the builder receives the package, version and advertising ID
		// assigned just above.
		initAds(mKeyAds);
	}

	private static AdsPlayFun INSTANCE;

	public void initAds(String key)
	{
		Log.d(TAG, "Go here initAds: " + key);
		getListInventoryId = new RequestListInventoryId.RequestListInventoryIdBuilder()
				.addAdsKey(key)
				.addListener(listInventoryListener)
				.addPackageName(mPackageName)
				.addAdvertisingId(mAdvertisingID)
				.addVersionCode(mVersionCode)
				.addVersionName(mVersionName)
				.build();
		// The list arrives through listInventoryListener, which caches it for showAds.
		getListInventoryId.getListInventoryId();
	}

	/**
	 * Cleared while an ad is on screen and set again when it closes, so a second ad response is
	 * not shown over the first.
	 */
	public boolean canShowAds = true;

	public void showAds(Context context,String type, String level,
						String advertisingId,
						String isVip,
						String serverId,
						String characterId,
						String token ) {
		Log.d(TAG, "Goo here");
		// The package name and version values passed on come from the constructor fields, not from
		// the caller.
		String jsonInventory = Preference.getString(context, PREF_KEY_LIST_INVENTORY);
		showAds(context,jsonInventory,type, level, mPackageName, advertisingId, mVersionCode, mVersionName, isVip, serverId, characterId, token);
	}

	public void showAds(final Context context,
						String jsonInventory,
						final String type, final String level,
						String packageName,
						String advertisingId,
						String versionCode,
						String versionName,
						String isVip,
						String serverId,
						String characterId,
						String token )
	{
		// Values saved by "save_character" carry over to the conditions handled after it
		String servid = serverId;
		String charaterId = characterId;
		String tOKEN = token;
		final String PACKAGENAME = packageName;
		final String ADSVERTISINGID = advertisingId;
		final String VERSIONCODE = versionCode;
		final String VERSIONNAME = versionName;
		final String ISVIP = isVip ;

		Type listType = new TypeToken<List<DataInventory>>() {
		}.getType();
		List<DataInventory> listInventory = new Gson().fromJson(jsonInventory, listType);

		// A cache that holds no list, or an empty one, shows nothing.
		if (listInventory == null || listInventory.size() == 0) {
			return;
		}
		for (final DataInventory inventory : listInventory) {
			if (inventory.getConditions() == null) {
				continue;
			}
			for (int i = 0; i < inventory.getConditions().size(); i++) {
				// Only conditions whose type equals the event type are handled, so one inventory
				// with two matching conditions triggers twice.
				if (!type.equals(inventory.getConditions().get(i).getType())) {
					continue;
				}
				switch (type) {
					case "extract_data":
						// parseBoolean is true only for "true" in any letter case; any other
						// value, including null, shows nothing.
						if (Boolean.parseBoolean(inventory.getConditions().get(i).getValue())) {
							showAdsByExtractData(context, inventory, packageName, advertisingId, versionCode, versionName,isVip,servid,charaterId,tOKEN);
						}
						break;
					case "save_character":
							// Server, role and token are re-read from the SDK state here,
							// replacing the values the caller passed.
							tOKEN = AuthenConfigs.getInstance().getAccessToken();
							servid = PrefManager.getString(context,"MOB_AREA_ID","");
							charaterId = PrefManager.getString(context,"MOB_ROLE_ID","");
						if (tOKEN != null && servid != null && charaterId != null) {
							if (Boolean.parseBoolean(inventory.getConditions().get(i).getValue())) {
								showAdsBySaveCharactor(context, inventory, packageName, advertisingId, versionCode, versionName,isVip,servid,charaterId,tOKEN);
							}
						}

						break;
					case "level_up":
						// The condition value is a comma-separated list of levels, checked against
						// the current level in showAdsByLevelupCond.
						showAdsByLevelupCond(context, inventory, inventory.getConditions().get(i).getValue(), level,packageName, advertisingId, versionCode, versionName,isVip,servid,charaterId,tOKEN);
						break;
					case "period":
						// The loop counter changes on each pass, so an unchanging copy is taken
						// for the inner classes to capture.
						final int index = i;
						try
						{
							// The value is in minutes. For example, "5" waits 300000 ms, then the
							// timer runs the task at once and every 300000 ms after that. A
							// non-numeric value fails while the delay is computed and is caught
							// below, but the parse inside the posted runnable runs later, outside
							// this try.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									TimerTask timerTask = new TimerTask() {
										@Override
										public void run() {

											// Read on each tick, so each repeat uses the latest
											// token, area and role.
											String accessToken = AuthenConfigs.getInstance().getAccessToken();
											String areaId = PrefManager.getString(context,"MOB_AREA_ID","");
											String roleId = PrefManager.getString(context,"MOB_ROLE_ID","");
											if (accessToken != null && areaId != null && roleId != null) {
												showAdsPeriod(context, inventory, PACKAGENAME, ADSVERTISINGID, VERSIONCODE, VERSIONNAME,ISVIP,areaId,roleId,accessToken);
											}

										}
									};
									// A timer dropped by onDestroy is recreated here, so a period
									// trigger after onDestroy starts scheduling again.
									if (timerAsync == null) {
										timerAsync = new Timer();
									}
									timerAsync.schedule(timerTask, 0, Integer.parseInt(inventory.getConditions().get(index).getValue()) * 60 * 1000);
								}
							},Integer.parseInt(inventory.getConditions().get(i).getValue())*60*1000);
						}catch (Exception e)
						{
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
			}

		}

	}

	private void showAdsByLevelupCond(Context context, DataInventory inventory, String value, String level,
									  String packageName, String advertisingId, String VERSIONCODE,
									  String VERSIONNAME,String isvip, String sevid, String charid, String token)
	{
		// A missing condition value or level shows nothing.
		if (value == null || level == null) {
			return;
		}
		try {
			String[] listLevelCond = value.split(",");
			for (int j = 0; j < listLevelCond.length; j++) {
				try {
					// Levels match as exact strings. For example, value "10,20,30" with level "20"
					// matches the second entry, shows one ad and stops looking.
					if (listLevelCond[j].equals(level)) {
						showAdsBaseToken(context,inventory,packageName,advertisingId,VERSIONCODE,VERSIONNAME,isvip,sevid,charid,token);
						return;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showAdsByExtractData(Context context,DataInventory inventory,String packageName,
									  String advertisingId,String VERSIONCODE,String VERSIONNAME,
									  String isvip, String sevid, String charid, String token) {
		showAdsBaseToken(context, inventory, packageName, advertisingId,VERSIONCODE,VERSIONNAME,isvip,sevid,charid,token);
	}

	private void showAdsBySaveCharactor(Context context,DataInventory inventory,String packageName,
									  String advertisingId,String VERSIONCODE,String VERSIONNAME, String isvip,
									  String sevid, String charid, String token) {
		showAdsBaseToken(context, inventory, packageName, advertisingId,VERSIONCODE,VERSIONNAME,isvip,sevid,charid,token);
	}

	private void showAdsPeriod(Context context,DataInventory inventory,String packageName,
									  String advertisingId,String VERSIONCODE,String VERSIONNAME, String isvip,
									   String sevid, String charid, String token ) {
		showAdsBaseToken(context, inventory, packageName, advertisingId,VERSIONCODE,VERSIONNAME,isvip,sevid,charid,token);
	}

	private void showAdsBaseToken(Context context,DataInventory dataInventory,String packageName,
									  String advertisingId, String versionCode,String versionName, String isVip, String serverId,
								   String characterId, String token) {
		try {
			// The listener shows the ad on success and toggles the game SDK's floating view while
			// ads are shown and closed.
			AdsFunListener adsFunListener = new AdsFunListener() {

				@Override
				public void reQuestAdsSuccess(Data data,int isShowError) {
					Log.d("TAG","reQuestAdsSuccess");
					// A success with no data shows nothing.
					if (data == null)
					{
						return;
					}
					AttachViewService attachViewService = new AttachViewService() {
						@Override
						public void adShowing() {
							canShowAds = false;
						}

						@Override
						public void closeAds() {
							canShowAds = true;
						}
					};
					// This refers to the requestAdsFun field, since the local of that name below
					// is not in scope here. The field is assigned before requestAds runs, so it
					// holds the newest request when this callback fires.
					if(canShowAds) {
						requestAdsFun.showAdsAfterCountdown(
								data,
								attachViewService,
								dataInventory.getCode(),
								dataInventory.getId(),
								serverId,
								characterId,
								token

						);
					}
				}

				@Override
				public void requestAdsNativeSuccess(Data data) {
					Log.d(TAG, "requestAdsNativeSuccess: ");
				}

				@Override
				public void isShowAds(boolean b) {
					// Hides the game SDK's floating view while the ad is on screen; isCloseAds
					// shows it again.
					GameSdk.getInstance().setCanShow(false, this.getClass().getSimpleName());
					GameSdk.getInstance().showNotifloatView(MobGameSDK.activity,false);
				}

				@Override
				public void isCloseAds(boolean b,String s) {
					GameSdk.getInstance().setCanShow(true, this.getClass().getSimpleName());
					GameSdk.getInstance().showNotifloatView(MobGameSDK.activity,true);
				}
				@Override
				public void isLoadAdsError(){
					Log.d(TAG,"isLoadAdsError");

				}
			};


			// The key is read from preferences saved by the constructor. The request uses fixed
			// version values and empty server, character and token fields, while the real server,
			// character and token go to showAdsAfterCountdown.
			RequestAdsFun requestAdsFun = new RequestAdsFun.RequestAdsBuilder()
					.adsCode(dataInventory.getCode())
					.adsId(dataInventory.getId())
					.adsKey(Preference.getString(context, "adskey"))
					.of(context)
					.addListener(adsFunListener)
					.addPakageName(packageName)
					.addAdsVertisingId(advertisingId)
					.addVersionCode(1)
					.addVersionName("1.1.1")
					.addServerId("")
					.addCharacterId("")
					.addToken("")
					.build();
			this.requestAdsFun = requestAdsFun;
			requestAdsFun.requestAds();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancelling stops every period task. A cancelled Timer accepts no new tasks, so it is dropped
	 * and a later period trigger makes a new one.
	 */
	public void onDestroy(){
		Log.d(TAG,"onDestroy FunAds");
		if (timerAsync!=null)
		{
			timerAsync.cancel();
			timerAsync = null;
		}
	}
}
