/*
 * Lets the user compose a post for a circle from text, one picture, or both. create packs the
 * circle JSON and a kind into the arguments, and onCreate parses them back. Tapping the empty
 * image opens a camera/gallery chooser, and onActivityResult decodes the result, scales it to
 * screen width, saves it and shows it. Once a picture is shown, isHave routes taps to a preview
 * activity, which can send back a flag that removes the picture. The menu item sends text, saved
 * image path and kind through TaskController, and a success posts events and closes the activity.
 */
package com.we.tennis.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.ImageViewActivity;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.CreateImgTextEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.RefreshCompetitionCircleEvent;
import com.we.tennis.model.Blog;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.FileUitls;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CreateImgTextFragment extends BaseFragment {
	
	/**
	 * Request codes that let onActivityResult tell camera results from gallery results.
	 */
	private static final int RC_TAKE_PHOTO = 10000;                // 拍照启动码
	private static final int RC_OPEN_GALLERY = 10001;        // 打开图片启动码
	/**
	 * Holds the camera output file and the scaled copy saved from it.
	 */
	private static final String DIR_USER_AVATAR_TEMP = Constants.FILE_DIR + "avatar/temp/";        // 头像中转文件所在的文件夹
	@InjectView(R.id.img_create_img_text)
	public ImageView mCreateImg;
	@InjectView(R.id.text_create_img_text)
	public EditText mCreateText;
	/**
	 * Non-null only after a picture was saved; it counts as content when submitting and is sent as
	 * the image.
	 */
	private String mAvatarPathTemp;        // 选择的头像的中转文件的绝对路径
	private AlertDialog mPicsChoice;// 打开图片选择的对话框
	private File mPhotoFile;

	/**
	 * Set when the decoded picture was wider than the screen and a scaled copy was made; reset
	 * once that copy is used.
	 */
	private boolean isBig = false;
	/**
	 * True while a picture is shown; it turns image taps into a preview and makes onActivityResult
	 * ignore new picks until the preview clears it.
	 */
	private boolean isHave = false;

	private Bitmap bitmap;
	public String photoName;
	/**
	 * Local path of the shown picture, handed to the preview activity.
	 */
	private String mImageUrl;
	private FileInputStream inputStream;

	private int kind;

	private Circle mCircle;

	/**
	 * The circle travels as a JSON string and is parsed into a Circle in onCreate, and kind is
	 * forwarded unchanged to the upload.
	 */
	public static CreateImgTextFragment create(String circle, int kind) {
		Bundle bundle = new Bundle();
		bundle.putString("key_extra_data", circle);
		bundle.putInt("key_extra_kind", kind);
		CreateImgTextFragment fragment = new CreateImgTextFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		// Paired with unregister in onDestroy.
		EventBusUtils.register(this);

		mCircle = JsonUtils.fromJson(bundle.getString("key_extra_data"), Circle.class);
		kind = bundle.getInt("key_extra_kind");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_create_img_text, container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mCreateImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				if (isHave) {
					// Copies the drawing cache into a new bitmap before disabling the cache,
					// because disabling it releases the cached bitmap. The PNG bytes and path then
					// go to the preview, whose result reaches onActivityResult.
					mCreateImg.setDrawingCacheEnabled(true);
					bitmap = Bitmap.createBitmap(mCreateImg.getDrawingCache());
					mCreateImg.setDrawingCacheEnabled(false);
					buff = Bitmap2Bytes(bitmap);
					Intent intent = new Intent(getActivity(), ImageViewActivity.class);
					intent.putExtra("key_extra_image_buff", buff);

					if (mImageUrl != null) {
						intent.putExtra("key_extra_image_url", mImageUrl);
					}
					startActivityForResult(intent, 22);
				} else {
					showPicsChoiceDialog();
				}


			}
		});

		// Called once per activity creation, so every camera shot until then reuses the same file
		// name.
		initPhotoFile();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.create_img_text_menu:
				// Submits when the text has non-blank characters or a picture is saved. For
				// example, "   " with no picture trims to length 0 and has a null path, so only
				// the hint toast appears.
				if ((mCreateText.getText().toString().trim() != null && mCreateText.getText().toString().trim().length() > 0) || mAvatarPathTemp != null) {

					long userId = TennisApplication.getApp().getAccountManager().getUser().id;
					String content = mCreateText.getText().toString();
					// With no circle, nothing is sent and no message is shown.
					if (mCircle != null) {
						createImgText(mCircle.getId(), userId, content, mAvatarPathTemp);
					}

				} else {
					showToast(Res.getString(R.string.show_hint));
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The progress dialog is dismissed on both outcomes. A null blog leaves the screen open, while
	 * a non-null one notifies listeners, also refreshes competition circles for MATH_CIRCLE, and
	 * finishes the activity.
	 */
	private void createImgText(final long circleId, final long userId, final String content, final String image) {

		showProgressDialog(Res.getString(R.string.msg_posting_to_serve));

		TaskExecutor.TaskCallback<Blog> callback = new TaskExecutor.TaskCallback<Blog>() {

			@Override
			public void onTaskSuccess(Blog blog, Bundle extras, Object object) {
				dismissProgressDialog();

				if (blog != null) {
					EventBusUtils.post(new CreateImgTextEvent(true));

					if (mCircle != null && mCircle.kind == Circle.MATH_CIRCLE) {
						EventBusUtils.post(new RefreshCompetitionCircleEvent(true));
					}
					getActivity().finish();
				}

			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				e.printStackTrace();
				Logger.e(TAG, e);
				Utils.showToast(R.string.error_update);
				dismissProgressDialog();
				ErrorHandler.handleException(e);
			}
		};

		TaskController.getInstance().setCricleBlog(circleId, userId, content, image, kind, callback, this);

	}

	/**
	 * Holds the PNG bytes given to the preview, and each tap on a shown picture replaces it.
	 */
	byte[] buff = new byte[31250];
	/**
	 * PNG is lossless, so the quality argument 100 does not change the output.
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

    /**
     * 初始化缓存文件 ,获取拍照后的图片
     */
    private void initPhotoFile() {
        // The name is the current millisecond count plus ".jpg", so names differ between fragment
        // instances.
        photoName = String.format("%s%s", System.currentTimeMillis(), ".jpg");
        File dirFile = new File(DIR_USER_AVATAR_TEMP);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        mPhotoFile = new File(DIR_USER_AVATAR_TEMP, photoName);

        Logger.d(TAG, "init photo file finish ---> " + mPhotoFile.getAbsolutePath());
    }

    /**
     * 显示打开图片选择的对话框
     */
    private void showPicsChoiceDialog() {
        // The dialog is built once and shown again on later taps.
        if (mPicsChoice == null) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final CharSequence[] items = {Res.getString(R.string.take_photo), Res.getString(R.string.select_from_gallery)};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which follows the order of items: 0 is camera, 1 is gallery.
                    if (which == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("camerasensortype",2);
                        intent.putExtra("autofocus", true);//自动对焦
                        intent.putExtra("fullScreen", false);
                        intent.putExtra("showActionIcons", false);
                        // Makes the camera write the full image to mPhotoFile, which
                        // onActivityResult reads back through photoName.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                        startActivityForResult(intent, RC_TAKE_PHOTO);

                    }

                    if (which == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, RC_OPEN_GALLERY);
                    }
                }
            });

            mPicsChoice = builder.create();
            mPicsChoice.show();
        } else {
            mPicsChoice.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

	  // Only successful results are handled, and only while no picture is shown.
	  if(resultCode == Activity.RESULT_OK && !isHave){
		  switch (requestCode) {
			  case RC_TAKE_PHOTO:

				  String img_path = DIR_USER_AVATAR_TEMP + "/" + photoName;
				  BitmapFactory.Options opts=new BitmapFactory.Options();
				  opts.inTempStorage = new byte[100 * 1024];

				  try {

					  inputStream = new FileInputStream(img_path);

					  opts.inPreferredConfig = Bitmap.Config.RGB_565;
					  opts.inPurgeable = true;
					  // Decodes at a quarter of width and height, a sixteenth of the pixels; for
					  // example, 3264x2448 becomes 816x612.
					  opts.inSampleSize = 4;
					  opts.inInputShareable = true;

					  bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream, null, opts);

				  } catch (FileNotFoundException e) {
					  e.printStackTrace();
				  } finally {
					  // Closes the stream and nulls the field so that the next decode starts
					  // without an open stream.
					  if (inputStream != null) {
						  try {
							  inputStream.close();
						  } catch (IOException e) {
							  e.printStackTrace();
						  }
						  inputStream = null;
					  }
				  }

				  DisplayMetrics dm = new DisplayMetrics();
				  getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				  if(bitmap != null){
					  // times is the picture width over the screen width. For example, 816 wide on
					  // a 720 screen gives 1.133, so the picture is scaled to 720 wide with its
					  // height divided by the same factor, and the original is recycled because
					  // only the copy is kept.
					  float times = (float) bitmap.getWidth() / dm.widthPixels;
					  Bitmap newBitMap = null;
					  if(times > 1){
						  newBitMap = zoomBitmap(bitmap, bitmap.getWidth() / times, bitmap.getHeight() / times);
						  bitmap.recycle();
						  isBig = true;
					  }

					  // Shows and saves whichever bitmap was kept, then clears isBig for the next
					  // pick.
					  if(isBig){
						  mCreateImg.setImageBitmap(newBitMap);
						  mAvatarPathTemp = FileUitls.saveBitmap2FileHaveJPG(newBitMap, DIR_USER_AVATAR_TEMP,photoName);
						  isHave = true;
						  isBig = false;
					  }else{
						  mCreateImg.setImageBitmap(bitmap);
						  isHave = true;
						  mAvatarPathTemp = FileUitls.saveBitmap2FileHaveJPG(bitmap, DIR_USER_AVATAR_TEMP,photoName);
					  }
				  }

				  // The preview receives the camera file path.
				  mImageUrl = DIR_USER_AVATAR_TEMP + "/" + photoName;

				  break;
			  case RC_OPEN_GALLERY:

				  Bitmap photo;
				  ContentResolver resolver = getActivity().getContentResolver();
				  // Queries the DATA column for the picked image's file path, which serves as both
				  // the save target and the preview path.
				  Uri imgUri = data.getData();

				  String[] proj = {MediaStore.Images.Media.DATA};
				  // Any Exception during query or decode leaves the picture and path unchanged,
				  // and OutOfMemoryError is only logged.
				  try {
				  Cursor cursor = getActivity().managedQuery(imgUri, proj, null, null, null);

				  // 按我个人理解 这个是获得用户选择的图片的索引值
				  int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				  // 将光标移至开头 ，这个很重要，不小心很容易引起越界
				  cursor.moveToFirst();
				  // 最后根据索引值获取图片路径
				  String path = cursor.getString(column_index);

					  // Loads the full-size image, then applies the same screen-width scaling as
					  // the camera branch.
					  photo = MediaStore.Images.Media.getBitmap(resolver, imgUri);

					  DisplayMetrics dm2 = new DisplayMetrics();
					  getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
					  float times = (float) photo.getWidth() / dm2.widthPixels;
					  Bitmap newBitMap = null;
					  if(times > 1){
						  newBitMap = zoomBitmap(photo, photo.getWidth() / times, photo.getHeight() / times);
						  photo.recycle();
						  isBig = true;
					  }
					  if (times > 1) {
						  mCreateImg.setImageBitmap(newBitMap);
						  isBig = false;
						  isHave = true;
						  mAvatarPathTemp = FileUitls.saveBitmap2FilePoto(newBitMap,path);
					  }else{
						  mCreateImg.setImageBitmap(photo);
						  isHave = true;
						  mAvatarPathTemp = FileUitls.saveBitmap2FilePoto(photo, path);
					  }
					  mImageUrl = path;
				  } catch (Exception e) {
				  } catch (OutOfMemoryError e) {
					  Logger.e(TAG, e);
				  }
				  break;
		  }
	  }

		  // Runs for any request and result code. The preview returns key_extra_image_back=1 to
		  // drop the picture, which restores the add icon and clears the path so that submitting
		  // needs text again. A missing extra reads as -1.
		  if(data != null && data.getIntExtra("key_extra_image_back", -1) == 1) {
		    isHave = false;
		    mAvatarPathTemp = null;
			mCreateImg.setImageResource(R.drawable.ic_message_add);

	  }
    }

	/**
	 * -1 means no limit. lowerBound is ceil(sqrt(w*h/maxNumOfPixels)), and upperBound is the
	 * smaller of floor(w/minSide) and floor(h/minSide), or 128. For example, 4000x3000 with a
	 * 1,000,000 pixel cap gives ceil(3.46) = 4, and with no side limit 4 is returned.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
												int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}


	/**
	 * Scales by w/width and h/height with filtering; for example, 1080x1440 to 720x960 uses 0.667
	 * on both axes.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, float w, float h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();

		float scaleWidht = ((float)w / width);

		float scaleHeight = ((float)h / height);

		matrix.postScale(scaleWidht, scaleHeight);

		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbmp;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
	}
}
