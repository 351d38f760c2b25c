/*
 * Shows stored alarm messages in a paged list, with an edit mode for deleting checked items or
 * clearing all of them. onCreate binds the views, sets up the toolbar and loads the first
 * PAGE_COUNT rows from the DAO into mlist before initVew builds the adapter, which is why initData
 * must run first. MessageManager pushes new-message events into receiverMessage, which puts the
 * newest stored row in front. Scrolling to the end loads further pages through updateRecyclerView.
 * The paths that enter or leave edit mode update isEddit, the bottom bar, the toolbar text and the
 * beans' edit flags together.
 */
package com.galbevan.sparksmart.activities;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.RecyclerMessageAdapter;
import com.galbevan.sparksmart.dao.MessageDao;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.MessageBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageActivity extends BaseActivity implements
		MessageManager.EnhanceMessageListenner,
		SwipeRefreshLayout.OnRefreshListener {

	public static final String TAG = "MessageActivity";

	/**
	 * Tied to the main looper, so the delayed page loads posted from the scroll listener run on
	 * the UI thread, where the adapter is touched.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.refreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.tv_delete)
	TextView tvDelete;
	@Bind(R.id.tv_clearAll)
	TextView tv_clearAll;
	@Bind(R.id.LL_bottom)
	LinearLayout LLBottom;
	private TextView tv_right;
	private RecyclerMessageAdapter adapter;
	/**
	 * True while the list is in multi-select edit mode; beans added later copy this into their
	 * edit flag.
	 */
	private boolean isEddit;
	/**
	 * Copy-on-write list of the beans currently shown; iterating it works on a snapshot, so the
	 * for-each loops here see a fixed set of items.
	 */
	private CopyOnWriteArrayList<MessageBean> mlist;
	private MessageDao mDao;
	private GridLayoutManager mLayoutManager;
	/**
	 * Last visible adapter position, refreshed on every scroll and compared with the item count
	 * once scrolling stops, to detect reaching the end.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Rows fetched per page, used both for the first load and for each load-more.
	 */
	private final int PAGE_COUNT = 30;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);
		initSystemBar(this);//设置状态栏
		setToolbar();
		initData();
		initVew();

	}

	protected void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Resets MainActivity's notification counter and cancels all of this app's
						// notifications before closing, the same as the back-key handling in
						// onKeyDown.
						MainActivity.notifyId = 1;//通知栏条目消除
						NotificationManager manager = (NotificationManager)
								getSystemService(NOTIFICATION_SERVICE);
						manager.cancelAll();
						finish();
					}
				});
		TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		tv_title.setText(getString(R.string.MessageCenter));//消息中心

		tv_right = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
		tv_right.setText(getString(R.string.edit));
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering edit mode is refused with a toast when nothing is listed, so edit mode
				// is not entered on an empty list.
				if (!isEddit) {
					if (mlist.size() == 0) {
						UIToast(getString(R.string.text20));
						return;
					}
					tv_right.setText(getString(R.string.cancel));
					LLBottom.setVisibility(View.VISIBLE);
					//让所有的item进入编辑模式
					List<MessageBean> list_page = mDao.getAllItem();
					int page = 0;
					if (list_page.size() / PAGE_COUNT == 0) {
						page = 0;
					} else {
						page = list_page.size() / PAGE_COUNT;
						if (list_page.size() % PAGE_COUNT != 0) {
							page = page + 1;
						}
					}


					// Every loaded bean switches to edit mode with its selection cleared, so a new
					// edit session starts with nothing checked.
					for (MessageBean messageBean : mlist) {
						messageBean.setEdit(true);
						messageBean.setIscheck(false);//清空已选状态
					}
					isEddit = true;
				} else {
					tv_right.setText(getString(R.string.edit));
					LLBottom.setVisibility(View.GONE);
					for (MessageBean messageBean : mlist) {
						messageBean.setEdit(false);
						messageBean.setIscheck(false);
					}
					isEddit = false;
				}
				// The same list instance is handed back after the flags change, so the adapter's
				// rows pick up the new edit and check state.
				adapter.setList(mlist);
			}

		});
	}

	private void initData() {

		// Reuses MainActivity's shared DAO when it exists and only creates one otherwise.
		mDao = MainActivity.mDao;
		if (mDao == null) {
			mDao = new MessageDao(this);
		}
		mlist = mDao.firstTimeGetItem(PAGE_COUNT);//加载第一次的数据
		// A null first page is replaced by an empty list, so later size checks and loops need no
		// null guard.
		if (mlist == null) {
			mlist = new CopyOnWriteArrayList<>();
		}

	}

	private void initVew() {
		// Registers for new-message callbacks; onDestroy removes the registration again.
		MessageManager.getInstance().setOnEnhanceMessageListenner(this);
		adapter = new RecyclerMessageAdapter(this, mlist);

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setRefreshing(false);
		// A one-column grid lays items out as a vertical list. It is kept in a field because
		// onScrolled asks it for the last visible position.
		mLayoutManager = new GridLayoutManager(this, 1);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);

		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Load-more is checked only once scrolling has stopped, and the load itself runs
				// 500 ms later on the main thread.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// With isFadeTips false, the end is reached when lastVisibleItem + 1 equals
					// the count, e.g. 29 + 1 == 30. With it true the check sits one row further
					// out, e.g. 29 + 2 == 31. In both cases the next page starts at
					// getRealLastPosition.
					if (!adapter.isFadeTips() && lastVisibleItem + 1 == adapter.getItemCount()) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								updateRecyclerView(adapter.getRealLastPosition(), PAGE_COUNT);
							}
						}, 500);
					}
					if (adapter.isFadeTips() && lastVisibleItem + 2 == adapter.getItemCount()) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								updateRecyclerView(adapter.getRealLastPosition(), PAGE_COUNT);
							}
						}, 500);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
			}
		});


	}

	@OnClick({R.id.tv_delete, R.id.tv_clearAll})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_delete: //删除
				deleteData();
				break;

			case R.id.tv_clearAll: //清除全部
				ClearAllData();
				break;
		}
	}

	public void ClearAllData() {
		// Empties the DAO and the in-memory list, then leaves edit mode here directly.
		mDao.deleteAll();
		mlist.clear();
		adapter.updateList(mlist, false);
		isEddit = false;
		LLBottom.setVisibility(View.GONE);
		tv_right.setText(getString(R.string.edit));
	}

	/*删除已选中的项*/
	private void deleteData() {
		CopyOnWriteArrayList<MessageBean> deleteData = new CopyOnWriteArrayList<>();
		// Removing by index shifts later items left, so i steps back to recheck the same slot. For
		// example, with checked items at 2 and 3, removing 2 moves the old item 3 into slot 2,
		// which the next pass then examines.
		for (int i = 0; i < mlist.size(); i++) {
			if (mlist.get(i).isIscheck()) {
				deleteData.add(mlist.get(i));
				mlist.remove(i);
				i--;
			}
		}
		// With nothing checked, the user gets a toast and edit mode stays on.
		if (deleteData.size() == 0) {
			UIToast(getString(R.string.text21));
		} else {
			mDao.deleteItems(deleteData);
			deleteData.clear();
			Log.d("---w","mlist大小:"+mlist.size());
			for (MessageBean messageBean : mlist) {
				messageBean.setEdit(false);
			}
			isEddit = false;

			// When every shown item was deleted, the first page is read again, so stored rows that
			// were not yet paged in come back into view.
			if (mlist.size() == 0) {
				mlist = mDao.firstTimeGetItem(PAGE_COUNT);//加载第一次的数据
			}
			adapter.updateList(mlist, false);
			LLBottom.setVisibility(View.GONE);
			tv_right.setText(getString(R.string.edit));
		}
	}

	/**
	 * 收到新的警报数据
	 */
	@Override
	public void receiverMessage(Object msg, String time) {
		// Only the message_count notice rebuilds the list; any other msg still reaches the adapter
		// refresh below.
		if (msg instanceof String && msg.equals("message_count")) {
			// Fetches only the newest stored row. It is put in front only when mlist does not
			// already contain it, which relies on MessageBean equals to avoid adding it twice when
			// the event repeats.
			CopyOnWriteArrayList<MessageBean> newst_item = mDao.firstTimeGetItem(1);//获取新增加消息
			Log.e(TAG, "newst_item" + (newst_item == null ? 0 : newst_item.size()));
			if (newst_item != null && newst_item.size() > 0) {//加入在编辑时插入数据处理
				if (!mlist.contains(newst_item.get(0))) {
					// The new row goes first in newst_item and the result is copied back, so mlist
					// stays the same object while gaining the row at index 0.
					newst_item.addAll(mlist);
					mlist.clear();
					mlist.addAll(newst_item);
				}
			}

			// The whole list, new row included, takes the current edit state, so a message that
			// arrives during editing shows up in edit mode too.
			if (isEddit) {//处于编辑状态，新添加消息进入编辑状态
				for (MessageBean messageBean : mlist) {
					messageBean.setEdit(true);
				}
			} else {
				for (MessageBean messageBean : mlist) {
					messageBean.setEdit(false);
				}
			}
		}
		adapter.updateList(mlist, false);


		if (LLBottom.getVisibility() != View.VISIBLE) { //当前不是编辑状态
			List<MessageBean> list_page = mDao.getAllItem();
			int page = 0;
			if (list_page != null && list_page.size() > 0) {
				if (list_page.size() / PAGE_COUNT == 0) {
					page = 0;
				} else {
					page = list_page.size() / PAGE_COUNT;
					if (list_page.size() % PAGE_COUNT != 0) {
						page = page + 1;
					}
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the service's notice counter and unregisters from MessageManager, so callbacks
		// stop reaching this activity, then broadcasts device_state_changed.
		XmppService.noticeCount = 0;
		MessageManager.getInstance().removeListener(this);
		ButterKnife.unbind(this);
		finish();
		SendUtilsNet.sendBroadcaset("device_state_changed", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen like the toolbar back button and returns true, so the default
		// back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainActivity.notifyId = 1;
			NotificationManager manager = (NotificationManager)
					getSystemService(NOTIFICATION_SERVICE);
			manager.cancelAll();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 更新RecyclerView 加载更多数据
	 *
	 * @param page_count 每页条数
	 */
	private void updateRecyclerView(int fromIndex, int page_count) {
		// A non-empty page is appended and updateList receives true; an empty page leaves mlist
		// unchanged and passes false.
		CopyOnWriteArrayList<MessageBean> newlist = mDao.getItemFrom(fromIndex, page_count);
		if (newlist.size() > 0) {
			this.mlist.addAll(newlist);
			if (isEddit) {
				for (MessageBean messageBean : mlist) {
					messageBean.setEdit(true);
				}
			} else {
				for (MessageBean messageBean : mlist) {
					messageBean.setEdit(false);
				}
			}
			adapter.updateList(this.mlist, true);
		} else {
			adapter.updateList(this.mlist, false);
		}

	}


	@Override
	public void onRefresh() {
		// Pull-to-refresh loads nothing; the spinner is stopped at once.
		swipeRefreshLayout.setRefreshing(false);
	}
}
