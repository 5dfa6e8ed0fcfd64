/*
 * Full-screen image fragment that shows either a file named by a path or raw encoded image bytes,
 * both passed through its arguments. It also offers a delete menu item that ends the activity with
 * a result.
 */
package com.we.tennis.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.we.tennis.R;

public class ImageViewFragment extends BaseFragment {

    @InjectView(R.id.frag_image_view)
    public ImageView mImageView;

    private Bitmap bitmap;

    private String url;

    /**
     * This initial array is replaced in onCreate by whatever was stored under the byte-array key.
     */
    byte[] buff = new byte[31250];

    public static ImageViewFragment create (byte[] buff, String url) {
        Bundle args = new Bundle();
        args.putByteArray("key_extra_image_buff", buff);
        args.putString("key_extra_image_url", url);

        ImageViewFragment frag = new ImageViewFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both values are read without defaults, so a missing key leaves them null.
        buff = args.getByteArray("key_extra_image_buff");
        url = args.getString("key_extra_image_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_image, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null path wins and the byte array is ignored; the bytes are decoded only when no
        // path was given.
        if (url != null) {
            Bitmap b = BitmapFactoryInstrumentation.decodeFile(url);
            mImageView.setImageBitmap(b);
        } else {
            bitmap = BitmapFactoryInstrumentation.decodeByteArray(buff, 0, buff.length);
            // A decode that fails yields null, and in that case the image view keeps its current
            // content.
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_delete:
                Intent intent = new Intent();
                intent.putExtra("key_extra_image_back",1);
                // Returns result code 23 with extra "key_extra_image_back" set to 1, then finishes
                // the activity; the item is still passed on to super.
                getActivity().setResult(23, intent);
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
