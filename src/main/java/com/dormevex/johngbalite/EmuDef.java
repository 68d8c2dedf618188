/*
 * Holds the app's fixed settings as public static final constants that other classes read
 * directly. These cover the save, state, cheat and auto-state directories built by appending
 * subfolders to BASE_PATH, extensions for state data and their bitmaps, default option flags,
 * colors, and ad and analytics identifiers. The directory constants are joined when the class
 * initializes, so changing BASE_PATH moves all four directories together.
 */
package com.dormevex.johngbalite;

import android.graphics.Color;

public class EmuDef {
	// ランチャー表示パス相対パス
	public static final String BASE_PATH = "/Dormevex/";

	// エミュレータライブラリでの対象機種インデックス
	public static final int EMU_INDEX = 2;

	// 各種保存パス相対パス
	// オートステートパス
	public static final String AUTO_STATE_PATH = BASE_PATH + "GBA/autostate/";

	// ステートファイルパス
	public static final String STATE_PATH = BASE_PATH + "GBA/state/";

	// チートファイルパス
	public static final String CHEAT_PATH = BASE_PATH + "GBA/cheat/";

	// セーブパス
	public static final String SAVE_PATH = BASE_PATH + "GBA/save/";

	// オートステート拡張子
	public static final String AUTO_STATE_EXT = ".jga";
	/**
	 * Auto-state files get two complete extensions, one for the state data and one for its bitmap,
	 * whereas the state constants below are only prefixes.
	 */
	public static final String AUTO_STATE_BITMAP_EXT = ".jsa";

	// ステートファイル拡張子
	public static final String STATE_EXT_PREFIX = ".jg";
	/**
	 * The data and bitmap prefixes differ only in their last letter, matching the auto-state pair
	 * above.
	 */
	public static final String STATE_BITMAP_EXT_PREFIX = ".js";
	public static final String STATE_EXT_TEMP = ".tmp";

	// セーブに関するオプション
	public static final String IMPORT_SAVEFILE_EXT = ""; // インポートするセーブファイルの拡張子
	public static final boolean DEF_REDIRECTDIR = false; // セーブ先ディレクトリの指定のデフォルト値 false-変更しない

	// ステート数のデフォルト
	public static final int STATE_MAX = 10;

	// アプリアイコンの背景色
	public static final int APP_ICON_COLOR = Color.rgb(255, 153, 0);

	// バナー広告背景色
	public static final int BAD_BACKCOLOR = Color.DKGRAY;

	// フレームレイアウトフラグ
	public static final int LAYOUT_FLAGS = 4;

	// 描画オプション
	public static final boolean PAD2 = false; // PAD2/SOFTKEYの切り替え

	// 設定ダイアログ内のボタンの設定
	public static final boolean BUTTON_XY = false; // true-XY, false-BA
	public static final boolean BUTTON_LR = true; // LRボタンの有無

	// フォントスケーリングの設定
	public static final boolean FIXED_PITCH = false; // 等幅フォントに対してのみ有効

	// リンク先
	public static final String MARKET_URI = "market://details?id=https://www.google.com.ar/search?q=retro+roms+android";

	// 解析ツール設定
	public static final String ANALYTICS_PROPERTY_ID = "UA-00000000-0";

	// 広告設定
	public static final String AD_APP_ID = "ca-app-pub-0000000000000000~0000000000";
	public static final String IAD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String NADA_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	public static final String NADC_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	public static final boolean LITE_VERSION = true;
}
