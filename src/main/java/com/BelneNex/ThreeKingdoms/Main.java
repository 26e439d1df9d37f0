/*
 * Hosts the native game library, which loads when the class loads, and runs its lifecycle inside a
 * cocos2d-x activity. Each lifecycle event is forwarded to the ThirdPartSdk singleton. onCreate
 * stores the activity and its AssetManager in static fields, and the static helpers use them to
 * read assets, check storage and network state, and start the APK installer. startCopyFiles copies
 * every asset into a fixed folder on external storage on a worker thread. It reports progress
 * through the volatile s_percent counter and the native setPercent call.
 */
package com.BelneNex.ThreeKingdoms;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Main extends Cocos2dxActivity {
	
	/**
	 * Set only in onCreate. isFileExistInAssets, the copy thread, getConnectedType and setupAPK
	 * all dereference it, so they must not run before onCreate.
	 */
	private static Context context;
	private static AssetManager assets;
	public static String DEFAULT_PATH = "default_553";
	public static String sdcardPath;
	static
	{
		// Loads the native library once, at class load, before any native method such as
		// setPercent can be called.
		System.loadLibrary("ThreeKingdoms");
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		ThirdPartSdk.getInstance(this).onResume();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		ThirdPartSdk.getInstance(this).onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
		// The SDK is torn down before the base activity, which is the reverse of onCreate, where
		// the base class starts first.
		ThirdPartSdk.getInstance(this).onDestroy();
		super.onDestroy();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{	
	    // sdcardPath is filled before super.onCreate runs, so it is already set when the base
	    // class starts.
	    sdcardPath = initSdcardPath();
	    super.onCreate(savedInstanceState);
        assets = getResources().getAssets();
        context = this;
        // Runs after context is stored; ThirdPartSdk records this activity and then initializes
        // the platform SDK.
        ThirdPartSdk.getInstance(this).onCreate();
    }

	public static String getSdcardPath()
	{
		// Lazy fill for callers that arrive before onCreate has set the path.
		if (sdcardPath == null)
		{
			sdcardPath = initSdcardPath();
		}
		return sdcardPath;
	}
	
	/**
	 * Returns "" when external storage is not mounted. When it is mounted, the absolute storage
	 * path is read but then replaced by the fixed game folder, so every mounted case returns that
	 * same string.
	 */
	public static String initSdcardPath()
	{
		String sdcardPath = "";
		if(IsHasSDCard())
		{
			String state = android.os.Environment.getExternalStorageState();
			if(state.equals(android.os.Environment.MEDIA_MOUNTED))
			{
				File sdcardDir = Environment.getExternalStorageDirectory();
				
				sdcardPath = sdcardDir.getAbsolutePath();
				
				// 固定使用 /sdcard 下的游戏目录
            	sdcardPath = "/sdcard/ExampleStudio/ThreeKingdoms";
            	
			}
		}
		return sdcardPath;
	}
	/**
	 * Returns true when a file exists at defaultPath on disk. Otherwise it tries to open
	 * defaultPath as an asset, and only a failed open returns false.
	 */
	public static boolean isFileExistInAssets(final String filePath, final String defaultPath)
	{
		boolean isExist = true;
		String targetPath = getSdcardPath() + File.separator + filePath;
		File file = new File(defaultPath);
		// 文件不在该路径时，再到 apk 的 assets 中查找
		if (!file.exists())
		{
			try {
				context.getResources().getAssets().open(defaultPath).close();
			} catch (IOException e) {
				e.printStackTrace();
				isExist = false;
			}
		}
		return isExist;
	}
	/**
	 * Returns free external space in KB as a decimal string, or "" when storage is not mounted.
	 * For example, 1000 available blocks of 4096 bytes give 4096000 bytes, and 4096000 / 1024 =
	 * "4000".
	 */
	public static String getAvailableMemory()
    {
    	String availableMemory = "";
    	String extStorageState = Environment.getExternalStorageState();
    	long size = 0;
    	long availCount = 0;
		if(Environment.MEDIA_MOUNTED.equals(extStorageState))
    	{
        	File externalStorageDirectory = Environment.getExternalStorageDirectory();
        	StatFs statFs = new StatFs(externalStorageDirectory.getPath());
        	
    		//API 18 前后 StatFs 提供的方法不同
    		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
    			size = statFs.getBlockSize();
    			availCount = statFs.getAvailableBlocks();
            }
            else
            {
            	size = statFs.getBlockSizeLong();
    			availCount = statFs.getAvailableBlocksLong();
            }
    		System.out.println("availCount*blockSize=========:"+availCount*size);
    		//转换为KB
    		availableMemory = Long.toString(availCount*size/1024);
    	}
        return availableMemory;
    }
	public static boolean IsHasSDCard()
	{
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * Copies every top-level asset entry, file or folder, into sdcardPath on a background thread.
	 * Needs context and sdcardPath already set; progress ends with setPercent(100).
	 */
	public static void startCopyFiles()
	{
		Thread copyFileThread = new Thread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				AssetManager assetManager = context.getAssets();
				String filePath[] = null;
				try 
				{
					filePath = assetManager.list("");
				} 
				catch (IOException e)
				{
					
					e.printStackTrace();
				}
				String newPath = Environment.getExternalStorageDirectory().toString() + "/assets";
				File destFilePath = new File(sdcardPath);
				// mkdirs also creates the missing parents on a first run.
				destFilePath.mkdirs();
				System.out.println("newPath:" + newPath);
				// Each top-level asset name, file or folder, goes to copyFolder with a matching
				// target path under sdcardPath.
				for(int i = 0; i < filePath.length; i ++)
				{
					
					String targetPath = sdcardPath + File.separator + filePath[i];
					System.out.println("filePath["+i+"]:" + filePath[i]);

					copyFolder(filePath[i], targetPath);
					// Passes the current counter to native code after each top-level entry, so
					// progress there moves in steps of whole entries.
					setPercent(s_percent);
				}
				setPercent(100);
			}
		});
		
		copyFileThread.start();
		
	}
	public static int getCopyFilePercent()
	{
		
		// Reads the volatile counter the copy thread writes, so a poller on another thread sees
		// its latest value.
		return s_percent;
		
	}
	public native static void setPercent(int percent);
	
	public static volatile int s_percent = 0;
	/**
	 * A name that contains "." is treated as a file and a name without one as a folder. Folders
	 * are created, listed and copied recursively. Any exception is logged and ends the remaining
	 * entries at this level only. Each call adds 3 to s_percent while it is below 99, so deeper
	 * trees move the counter further.
	 */
	private static void copyFolder(String oldPath, String newPath) 
	{
		 System.out.println("oldPath......."+oldPath+"   newPath....."+newPath);
		 try 
		 {
			 if (!(newPath.contains(".")))
			 {
				 File newDir = new File(newPath);
				 // mkdir, not mkdirs, is enough here: recursion creates folders top-down, and
				 // startCopyFiles has already made sdcardPath.
				 newDir.mkdir();
			 }
			 String entries[] = context.getResources().getAssets().list(oldPath);
			 // A file lists no entries, as a plain file at the asset root does: it is copied as
			 // the one entry "", which stands for oldPath itself.
			 if (entries.length == 0 && oldPath.contains("."))
			 {
				 entries = new String[] { "" };
			 }
	            
	        for (int i=0; i<entries.length; i++)
	        {
	             // An empty entry maps to oldPath and newPath themselves; any other entry is
	             // appended as a child path.
	             String name = entries[i].isEmpty() ? "" : "/" + entries[i];
	             if(entries[i].isEmpty() || entries[i].contains("."))
	             {
	                   // try-with-resources closes both streams even when a read or write fails.
	                   try (InputStream inputStream = context.getResources().getAssets().open(oldPath + name);
	                        FileOutputStream out = new FileOutputStream(newPath + name))
	                   {
	                       byte[] buffer = new byte[1024];
	                       int len;
	                       // read returns -1 at end of stream, which stops the loop. Each pass
	                       // writes only the len bytes actually read.
	                       while ( (len = inputStream.read(buffer)) > 0)
	                       {
	                           out.write(buffer, 0, len);
	                       }
	                       out.flush();
	                   }
	             }else
	             {
	                  copyFolder(oldPath+"/"+entries[i],newPath+"/"+entries[i]);
	             }
	        }
	    }catch (Exception e)
	    {
	            System.out.println("copy whole filesystem operate error");
	            e.printStackTrace();   
	    }
	    if (s_percent < 99)
	    {
	    	s_percent += 3;
	    }
	}
	public static void clearCoverImage()
	{
		
	}
	
	/**
	 * Returns 1 only when the active network is Wi-Fi. It returns 0 when there is no connectivity
	 * service, no active network, or another network type.
	 */
	public static int getConnectedType() 
	{
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) 
        {
            return 0;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni!=null && ni.getType()==ConnectivityManager.TYPE_WIFI)
        {
        	return 1;
        }
        return 0;
   }
	
	public static void setupAPK(String path)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start as its own task, because the process is killed right
		// after.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)),"application/vnd.android.package-archive");
		context.startActivity(intent);
		// Ends this process as soon as the install screen has been requested.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
