/*
 * Runs the app's startup work on the splash screen and then hands off to SplashNavigator after a
 * fixed delay. onCreate checks storage, creates the data folders, puts the exam database file in
 * place, makes sure a system member row exists, and copies the bundled js assets out, in that
 * order. The folders must exist before the database file and assets are written into them. Work on
 * external storage is skipped when it is not mounted, and I/O errors are logged rather than
 * thrown, so the splash still navigates on failure.
 */
package com.fenvoza.drugexam.app.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.android.util.DeviceIdProvider;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.lib.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

/**
 * 
 * 程序的欢迎界面<BR>
 * 主要功能：1、创建存储设备目录 2、初始化数据库及系统用户 3、延时打开引导、登录或主界面
 * 
 */
public class Splash extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		setupStorage();
		createAppDirs();
		initDatabase();
		ensureSystemUser();
		copyAssetsToStorage();
		// The navigator runs on the main thread 2000 ms later, so all the setup above has already
		// finished; it finishes this activity itself on most of its paths.
		new Handler().postDelayed(new SplashNavigator(this), 2000);
		Log.i("splash",new DeviceInfo(Splash.this).getDeviceInfoJson());
		MobclickAgent.updateOnlineConfig(this);
	}
	
	
	private void setupStorage()
	{
		// Only the side effects of checkStorage matter here; the boxed result is discarded.
		Boolean.valueOf(UiHelper.checkStorage(Splash.this));
	}
	
	private void copyAssetsToStorage()
	{
		// The js tree is copied only when ROOT_DIR + "js" does not exist yet, so an existing
		// folder is never refreshed from the assets.
		if(Environment.getExternalStorageState().equals("mounted"))
		{
			String dbPath = AppConstants.ROOT_DIR + "js";
			boolean bl = new File(dbPath).exists();
			if(!bl)
			{
				copyAssetDir("js");
			}
		}
	}
	
	/**
	 * Walks an asset path recursively. AssetManager.list returns an empty array for a plain file,
	 * which is then copied as a file; otherwise a matching folder is made under ROOT_DIR and each
	 * child is visited. For example, "js" listing ["a.js", "lib"] creates the js folder and then
	 * recurses on "js/a.js" and "js/lib".
	 */
	private void copyAssetDir(String fileName)
	{
		AssetManager assetMgr = this.getAssets();
		try
		{
			String[] dirList = assetMgr.list(fileName);
			Log.e("copyFileOrDir: ", dirList.toString());
			if(dirList.length == 0)
			{
				Log.e("copyFileOrDir1", fileName);
				copyAssetFile(fileName);
			}else
			{
				String fullPath = AppConstants.ROOT_DIR + "/" + fileName;
				Log.i("", "fullPath:=" + fullPath);
				File dir = new File(fullPath);
				if(!dir.exists())
				{
					// mkdir makes only the last level; its parent already exists because folders
					// are created top-down as the recursion descends.
					dir.mkdir();
				}
				for(int i = 0; i < dirList.length; i++)
				{
					Log.e("copyFileOrDir2", dirList[i]);
					copyAssetDir(fileName + "/" + dirList[i]);
				}
			}
		}catch(IOException ex)
		{
			Log.e("tag", "I/O Exception", ex);
			ex.printStackTrace();
		}
	}
	
	/**
	 * Streams one asset to the same relative path under ROOT_DIR in 1 KB chunks. The target's
	 * parent folder must already exist, which copyAssetDir ensures. Any exception is logged, and a
	 * partly written file is left in place.
	 */
	private void copyAssetFile(String fileName)
	{
		AssetManager assetMgr = this.getAssets();
		InputStream assetsFile = null;
		try
		{
			assetsFile = assetMgr.open(fileName);
			Log.e("copyFile: ", fileName + "");
			String fullPath = AppConstants.ROOT_DIR + "/" + fileName;
			OutputStream assetsOut = new FileOutputStream(fullPath);
			byte[] buffer = new byte[1024];
			int length;
			while((length = assetsFile.read(buffer)) != -1)
				assetsOut.write(buffer, 0, length);
			assetsFile.close();
			assetsOut.flush();
			assetsOut.close();
		}catch(Exception ex)
		{
			ex.printStackTrace();
			Log.e("tag", ex.getMessage());
		}
	}
	
	/**
	 * 生成应用的数据目录
	 */
	private void createAppDirs()
	{
		// mkdirs also creates missing parents, and an existing folder is left untouched, so
		// calling this on every launch is harmless.
		File dir = new File(AppConstants.dbDir);
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		
		dir = new File(AppConstants.ROOT_DIR + "/zip/");
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		dir = new File(AppConstants.ROOT_DIR + "/paperRes/");
		if(!dir.exists())
		{
			dir.mkdirs();
		}
	}
	
	/**
	 * 如果外存无数据库,拷贝数据库,若有则检查版本号，不足则运行补充脚本
	 */
	public void initDatabase()
	{
		// On first run, drugexam.db does not exist and is unpacked from the zipped raw resource.
		// On later runs, the existing file is opened and its version is checked instead.
		if(Environment.getExternalStorageState().equals("mounted"))
		{
			String dbPath = AppConstants.dbDir + "drugexam.db";
			try
			{
				boolean bl = new File(dbPath).exists();
				if(bl == false)
				{
					InputStream is = getApplicationContext().getResources().openRawResource(R.raw.drugexam);
					FileOutputStream out = new FileOutputStream(dbPath);
					ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is)); // 读入raw资源中压缩的数据库
					// getNextEntry positions the stream at the data of the first zip entry; only
					// that one entry is written out.
					zin.getNextEntry();
					BufferedInputStream bis = new BufferedInputStream(zin); // 增强读取能力BufferedInputStream
					byte[] buffer = new byte[8192];
					int count;
					// read returns -1 at the end of the entry, which ends the loop.
					while((count = bis.read(buffer)) > 0)
					{
						out.write(buffer, 0, count);
					}
					out.close();
					is.close();
				}else
				{
					// 检查数据库版本号
					SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					// getVersion reads SQLite's user_version; when it is below 2, runSqlScript is
					// applied, and any failure from it is ignored so the database is still closed.
					if(db.getVersion() < 2)
					{
						try
						{
							runSqlScript(db, R.raw.drugexam);
						}catch(Exception e)
						{
						}
					}
					db.close();
				}
			}catch(Exception e)
			{
				Log.i(null, e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 版本增量脚本同步数据库
	 * 传入一个对应版本的sql脚本，按分号拆分逐条执行
	 * @param id 脚本的raw资源ID
	 */
	private void runSqlScript(SQLiteDatabase db, int id)
	{
		// Reads the whole resource as UTF-8 and splits it at every semicolon, so the script must
		// not contain semicolons inside literals. Pieces run in order, and the first failing
		// statement throws out of the loop with earlier statements already applied.
		String script = StreamUtil.readText(getApplicationContext().getResources().openRawResource(id), "utf-8");
		String[] sqls = script.split(";");
		for(int i = 0; i < sqls.length; i++)
		{
			db.execSQL(sqls[i]);
		}
	}
	
	/**
	 * 系统用户不存在时插入
	 */
	private void ensureSystemUser()
	{
		// Looks for a zemember row whose prop1 is "System". Only when none is found, it inserts
		// one with username "Android", the device id as password, empty classid and branch code,
		// and the current time as addtime and modifytime.
		String sql = "select count(*) from zemember where prop1=?";
		CountQuery dt = new CountQuery(sql, "System");
		int num = dt.executeInt();
		if(num == 0)
		{
			new CountQuery("insert into zemember(username,password,classid,addtime,adduser, BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?,?,?)",
					"Android", new DeviceIdProvider(AppContext.getAppContext()).getDeviceId().toString(), "", DateUtils2.getCurrentTime(),
					"Android", "", DateUtils2.getCurrentTime(), "System").executeNoQuery();
		}
	}
}
