/*
 * Shows one game's download state as a horizontal progress bar with a centered label, and acts on
 * it when clicked. bindGame stores the game detail, loads any existing download record, sets the
 * label and subscribes to download updates. Each update replaces the stored record and goes
 * through setShowInfo again. onClick starts, pauses, resumes, installs or opens the game depending
 * on the record's game status and download status. The label text and progress value are shared by
 * setShowInfo, setShowSizeInfo and onDraw, so a state change only becomes visible when it passes
 * through setShowInfo.
 */
package com.gm88.game.update;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.gm88.game.toolbar.ToolbarManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.ActivityDownloadListener;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

public class AppUpdateDFProgress extends ProgressBar implements View.OnClickListener {
	private DownloadInfo downloadInfo;
	private Context context;
	private static final String TAG = "AppUpdateDFProgress";
	private GameDetail gameDetail;
	private String text;
	private Paint paint;
	private StatCallback hintView;

	public static final int MODE_COMPACT = 0;
	public static final int MODE_VERBOSE = 1;
	/**
	 * Only the paused and downloading labels depend on this. Compact shows a bare action word;
	 * verbose appends the percentage and, while downloading, the speed. bindGame always selects
	 * verbose.
	 */
	private int showMode = MODE_COMPACT;

	public AppUpdateDFProgress(Context context) {
		super(context);
		init(context);
	}

	public AppUpdateDFProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AppUpdateDFProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// text stays null until the first setShowInfo, so an unbound bar draws only its progress
		// track.
		if (text == null) {
			return;
		}

		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// getTextBounds measures from the baseline, so centerY is negative and subtracting it
		// pushes the baseline down to center the glyphs. For example, a 200x40 view with bounds
		// centerX 30 and centerY -6 draws at x 70, y 26.
		int x = getWidth() / 2 - bounds.centerX();
		int y = getHeight() / 2 - bounds.centerY();
		canvas.drawText(text, x, y, paint);
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	private void init(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setColor(getContext().getResources().getColor(R.color.white));
		paint.setTextSize(getResources().getDimension(R.dimen.text_size_12));

		// The bar starts full so it reads as a solid button before any state is known; statuses
		// 11, 12 and 14 also leave it at 100.
		setMax(100);
		setProgress(100);

		setOnClickListener(this);
	}

	public void bindGame(GameDetail detail, String hint) {
		if (detail == null) {
			return;
		}
		bindDetail(detail, MODE_VERBOSE, hint);
		// Each call adds another observer to DownloadManager2.
		registerDownloadListener();
	}

	private void bindDetail(GameDetail detail, int mode, String hint) {
		gameDetail = detail;
		// A record attached to the detail wins; otherwise the local database is queried by game
		// id. A null result makes onClick treat the next click as a fresh download.
		downloadInfo = gameDetail == null ? null : gameDetail.downloadInfo != null ? gameDetail.downloadInfo :
				LocalDatabases.GameDao.getGameById(context, gameDetail.getGame_id());

		showMode = mode;

		setShowInfo(hint);
	}

	@Override
	public void onClick(View v) {
		if (gameDetail == null) {
			return;
		}
		// When no record exists, the first click builds one from the detail with location 1 and
		// starts it. The field keeps the record, so later clicks go through the status switch.
		if (downloadInfo == null) {
			downloadInfo = new DownloadInfo();
			downloadInfo.setGameId(gameDetail.getGame_id());
			downloadInfo.setGameIconUrl(gameDetail.getImage());
			downloadInfo.setGameName(gameDetail.getTitle());
			downloadInfo.setGamePackagename(gameDetail.getPackage_name());
			downloadInfo.setGameType(gameDetail.getGame_type());
			downloadInfo.setGameContent(gameDetail.getGame_desc());
			downloadInfo.setGroupName(gameDetail.getGroup_name());
			downloadInfo.setGroupId(gameDetail.getGroup_id());
			downloadInfo.setLocation(1);
			downloadInfo.setVersion_code(gameDetail.getVersionCode());
			downloadInfo.setVersion_name(gameDetail.getVersion());
			downloadInfo.setUrl(gameDetail.getDown_url());
			DownloadManager.getInstance(context).startDownload(downloadInfo);
		} else if (downloadInfo != null) {
			// 10: download state, 11: ready to install, 12: installed, 14: failed
			switch (downloadInfo.getGameStatus()) {
				case 10:
					// A paused download resumes and an active or queued one pauses. Any other
					// download status, such as failed, restarts the download.
					if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
						DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {

						DownloadManager.getInstance(getContext()).pauseDownload(downloadInfo);
					} else {
						DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
					}
					break;
				case 11:
					CommonUtils.installApk(getContext(), downloadInfo);
					break;
				case 12:
					CommonUtils.openInstalledApp(context, downloadInfo.getGamePackagename());
					ToolbarManager.showToolbar(downloadInfo.getGameIconUrl(), null, downloadInfo.getGamePackagename(), downloadInfo.getGameId());
					UStatisticsUtil.onEvent("GAME_START_PLAY",downloadInfo.getGameId(),"game",downloadInfo.getGameName());
					break;
				case 14:
					DownloadManager.getInstance(context).startDownload(downloadInfo);
					break;
				default:
					LogUtils.logVerbose(TAG, "GameStatus: .....:" + downloadInfo.getGameStatus());
					break;
			}
		}
	}

	private void setShowInfo(String hint) {
		this.setEnabled(true);
		int progress = 100;
		if (downloadInfo == null) {
			setShowSizeInfo(hint);
		} else {
			int percent = (int) downloadInfo.getDownloadPercent();
			switch (downloadInfo.getGameStatus()) {
				case 10:
					if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
						// The whole concatenation is the false operand of the ternary. Compact
						// mode shows just the spaced word, and verbose shows for example 继续(已暂停
						// 42.5%).
						text = showMode == MODE_COMPACT ? "继 续" : "继续" + "(已暂停" +
								"  " + NumberUtils.formatOneDecimal(downloadInfo.getDownloadPercent()) + "%" + ")";
						progress = percent;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
						text = "等待中";
						progress = 0;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
						text = showMode == MODE_COMPACT ? "暂 停" : "暂停" + "(" + NumberUtils.formatOneDecimal(downloadInfo.getDownloadPercent()) + "%" +
								"  " + downloadInfo.getSpeed() + ")";
						progress = percent;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
						text = "重 试";
						progress = percent;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
						setShowSizeInfo(hint);
					} else {
						progress = percent;
					}

					break;
				case 11:
					text = "安装";
					break;
				case 12:
					text = "打 开";
					break;
				case 14:
					text = "重 试";
					break;
				default:
					progress = percent;
					break;
			}
		}

		// ProgressBar clamps values to 0..100, so an out-of-range percent reads back differently
		// and skips the explicit invalidate. Otherwise the redraw is forced, so new text appears
		// even when the progress value is unchanged.
		this.setProgress(progress);
		if (this.getProgress() == progress) {
			invalidate();
		}
	}

	private void setShowSizeInfo(String hint) {
		// gameDetail must be set, because its package name and parsed version code feed the check.
		// bool[1] is tested before bool[0], and a non-empty hint replaces whichever default label
		// is chosen.
		boolean[] bool = AppUtils.checkInstalledVersion(getContext(), gameDetail.getPackage_name(), NumberUtils.parseIntSafe(gameDetail.getVersionCode()));
		if (bool[1]) {
			text = TextUtils.isEmpty(hint) ? context.getResources().getString(R.string.download_update) : hint;
		} else if (bool[0]) {
			text = TextUtils.isEmpty(hint) ? "打开" : hint;
		} else {
			text = TextUtils.isEmpty(hint) ? "获 取" : hint;
		}
	}

	private void registerDownloadListener() {
		// The cast requires the view to live in an Activity context.
		DownloadManager2.getInstance().addObserver(new ActivityDownloadListener((Activity) getContext(), gameDetail.getGame_id()) {
			@Override
			public void notifyDownload(DownloadInfo di) {
				String gid = di.getGameId();
				// The notification's id is matched against the detail's game id, then the record's
				// id, then an empty string. Notifications for other games are ignored.
				String gameId = gid != null && gid.equals(gameDetail != null ? gameDetail.getGame_id() : downloadInfo != null ? downloadInfo.getGameId() : "") ? gid : null;
				if (gameId != null) {
					downloadInfo = di;
					LogUtils.logVerbose(TAG, "onReceive" + downloadInfo.toString());
					setShowInfo(null);

					// && binds tighter than ||, so the record's mark is toasted for status 14, or
					// for status 10 with a failed download.
					if (downloadInfo.getGameStatus() == 14 || downloadInfo.getGameStatus() == 10 &&
							downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
						ToastUtils.showToast(downloadInfo.getMark());
					}
				}
			}
		});
	}
}
