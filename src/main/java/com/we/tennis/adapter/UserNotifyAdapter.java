/*
 * Fills each notification row with a type icon, a title, an optional description, an unread marker
 * and a relative time. getView takes the row's ViewHolder from its tag, or inflates item_notify
 * and binds a new one. initView then finds the game behind the notification, either directly or
 * through its order, and sets title, marker and time around a call to setContent, which picks icon
 * and description by the numeric type. The item, holder, game, venue name and avatar URL being
 * bound live in instance fields that each getView call overwrites, so the helpers only work in
 * this order and only inside a getView call. Remote pictures go through the ImageLoader and
 * options passed to the constructor.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.model.Game;
import com.we.tennis.model.ImageContent;
import com.we.tennis.model.UserNotify;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserNotifyAdapter extends ArrayAdapter<UserNotify> {

    private LayoutInflater mInflater;
    /**
     * Item being bound by the current getView call; it is set before initView and read by every
     * helper.
     */
    private UserNotify notify = null;
    /**
     * mGame, venueName and avatarUrl are derived in initView and read in setContent, and are valid
     * only for the row in progress.
     */
    private Game mGame = null;
    private String venueName = null;
    private String avatarUrl = null;
    /**
     * Holder of the row currently being bound; it changes with every getView call, so helpers
     * always write to whichever row is in progress.
     */
    private ViewHolder mViewHolder = null;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The resource id -1 is never used for inflation because getView inflates item_notify itself;
     * the list starts empty and is filled through ArrayAdapter's add methods.
     */
    public UserNotifyAdapter(Context context, ImageLoader mImageLoader, DisplayImageOptions mOptions) {
        super(context, -1);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = mImageLoader;
        options = mOptions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a holder bound by ButterKnife, which throws if item_notify lacks one of
        // the five ids; storing the holder as the tag lets recycled rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notify, null);
            mViewHolder = new ViewHolder();
            ButterKnife.inject(mViewHolder, convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        notify = getItem(position);
        // The icon is reset before initView so a recycled row does not keep its previous picture;
        // setContent then replaces it, possibly later, when an image load finishes.
        mViewHolder.userAvatar.setImageResource(R.drawable.default_avatar);
        initView();
        return convertView;
    }

    private void initView() {
        // A null item leaves every view as the recycled row had it.
        if (notify != null) {
            // Values of the previous row must not leak into this one
            mGame = null;
            venueName = null;
            avatarUrl = null;
            mViewHolder.msgDesc.setVisibility(View.GONE);
            // The game attached directly to the notification wins over the one reached through its
            // order.
            if (notify.game != null) {
                mGame = notify.game;
            } else if (notify.order != null && notify.order.game != null) {
                mGame = notify.order.game;
            }
            if (mGame != null) {
                // A non-empty date description becomes the default description text, which
                // setContent may overwrite or hide. For example, type 1 keeps it, while type 3
                // replaces it with the venue name, or hides it when the venue has no name.
                if (mGame.datePlay != null) {
                    if (mGame.datePlay.desc != null && mGame.datePlay.desc.length() > 0) {
                        mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                        mViewHolder.msgDesc.setText(mGame.datePlay.desc);
                    } else {
                        mViewHolder.msgDesc.setVisibility(View.GONE);
                    }
                }
                if (mGame.venue != null) {
                    if (mGame.venue.name != null) {
                        venueName = mGame.venue.name;
                    }
                    if (mGame.venue.avatar != null) {
                        avatarUrl = mGame.venue.avatar;
                    }
                }
            }
            // A null or empty msg leaves msgTitle untouched.
            if (notify.msg != null && notify.msg.length() > 0) {
                mViewHolder.msgTitle.setText(notify.msg);
            }
            // setContent must come after the game, venue name and avatar URL are resolved, since
            // it reads those fields.
            setContent();
            // Status 1 hides the red marker and 0 shows it; any other value keeps the marker's
            // current visibility.
            if (notify.status == 1) {
                mViewHolder.userAvatarView.setVisibility(View.GONE);
            } else if (notify.status == 0) {
                mViewHolder.userAvatarView.setVisibility(View.VISIBLE);
            }
            // DateUtils.getTimeSince turns the creation time into relative text; if it throws, the
            // trace is printed and msgTime keeps its earlier text.
            if (notify.createTime != null && notify.createTime.length() > 0) {
                try {
                    mViewHolder.msgTime.setText(DateUtils.getTimeSince(notify.createTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Icon and description depend on the notification type
    private void setContent() {
        // Unknown types, including 11, fall to the default avatar and keep whatever description
        // initView set. Types 3 and 4 describe the venue, 9 and 10 the sub title, 12 to 14 the
        // blog text and 16 to 21 the club circle name, while type 2 loads the venue avatar URL.
        switch (notify.type) {
            case 1:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_activity);
                break;
            case 2:
                // avatarUrl is null when the game or its venue has no avatar, and loadAvatar then
                // shows the default avatar.
                loadAvatar(avatarUrl);
                break;
            case 3:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_booking);
                if (venueName != null && venueName.length() > 0) {
                    mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                    mViewHolder.msgDesc.setText(venueName);
                } else
                    mViewHolder.msgDesc.setVisibility(View.GONE);
                break;
            case 4:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_booking);
                if (venueName != null && venueName.length() > 0) {
                    mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                    mViewHolder.msgDesc.setText(venueName);
                } else
                    mViewHolder.msgDesc.setVisibility(View.GONE);
                break;
            case 5:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img);
                break;
            case 6:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_praise);
                break;
            case 7:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_activity);
                break;
            case 8:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_activity);
                break;
            case 9:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_vouchers);
                if (notify.sub_title != null && notify.sub_title.length() > 0) {
                    mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                    mViewHolder.msgDesc.setText(notify.sub_title);
                } else
                    mViewHolder.msgDesc.setVisibility(View.GONE);
                break;
            case 10:
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_vouchers);
                if (notify.sub_title != null && notify.sub_title.length() > 0) {
                    mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                    mViewHolder.msgDesc.setText(notify.sub_title);
                } else
                    mViewHolder.msgDesc.setVisibility(View.GONE);
                break;
            // Blog types always show the description: blank or missing content is replaced by the
            // desc_title_image string. Type 12 falls back to messege_img for the icon, while 13
            // and 14 fall back to the praise icon through loadAvatarBlogReply.
            case 12:
                mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                if (notify.blog != null) {
                    if (notify.blog.content != null && notify.blog.content.trim().length() > 0) {
                        mViewHolder.msgDesc.setText(notify.blog.content);
                    } else {
                        mViewHolder.msgDesc.setText(Res.getString(R.string.desc_title_image));
                    }
                    loadAvatarBlogComment(notify.blog.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img);
                    mViewHolder.msgDesc.setText(Res.getString(R.string.desc_title_image));
                }
                break;
            case 13:
                mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                if (notify.blog != null) {
                    if (notify.blog.content != null && notify.blog.content.trim().length() > 0) {
                        mViewHolder.msgDesc.setText(notify.blog.content);
                    } else {
                        mViewHolder.msgDesc.setText(Res.getString(R.string.desc_title_image));
                    }
                    loadAvatarBlogReply(notify.blog.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_praise);
                    mViewHolder.msgDesc.setText(Res.getString(R.string.desc_title_image));
                }
                break;
            case 14:
                mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                if (notify.blog != null) {
                    if (notify.blog.content != null && notify.blog.content.trim().length() > 0) {
                        mViewHolder.msgDesc.setText(notify.blog.content);
                    } else {
                        mViewHolder.msgDesc.setText(Res.getString(R.string.desc_title_image));
                    }
                    loadAvatarBlogReply(notify.blog.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_praise);
                    mViewHolder.msgDesc.setText(Res.getString(R.string.desc_title_image));
                }
                break;
            // Type 15 hides the description and shows the product thumbnail, or messege_img when
            // the thumbnail URL is empty.
            case 15:
                if (notify.mUserProduct != null) {
                    mViewHolder.msgDesc.setVisibility(View.GONE);
                    loadNotifyImage(notify.mUserProduct.mProduct.mThumbUrl);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_vouchers);
                }
                break;
            // Types 16 to 20 behave alike: a club circle with no name hides the description, and
            // no club circle at all gives the club icon.
            case 16:
                if (notify.clubCircle != null) {
                    if (notify.clubCircle.name != null) {
                        mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                        mViewHolder.msgDesc.setText(notify.clubCircle.name);
                    } else
                        mViewHolder.msgDesc.setVisibility(View.GONE);
                    loadNotifyImage(notify.clubCircle.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_club);
                }
                break;
            case 17:
                if (notify.clubCircle != null) {
                    if (notify.clubCircle.name != null) {
                        mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                        mViewHolder.msgDesc.setText(notify.clubCircle.name);
                    } else
                        mViewHolder.msgDesc.setVisibility(View.GONE);
                    loadNotifyImage(notify.clubCircle.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_club);
                }
                break;
            case 18:
                if (notify.clubCircle != null) {
                    if (notify.clubCircle.name != null) {
                        mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                        mViewHolder.msgDesc.setText(notify.clubCircle.name);
                    } else
                        mViewHolder.msgDesc.setVisibility(View.GONE);
                    loadNotifyImage(notify.clubCircle.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_club);
                }
                break;
            case 19:
                if (notify.clubCircle != null) {
                    if (notify.clubCircle.name != null) {
                        mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                        mViewHolder.msgDesc.setText(notify.clubCircle.name);
                    } else
                        mViewHolder.msgDesc.setVisibility(View.GONE);
                    loadNotifyImage(notify.clubCircle.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_club);
                }
                break;
            case 20:
                if (notify.clubCircle != null) {
                    if (notify.clubCircle.name != null) {
                        mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                        mViewHolder.msgDesc.setText(notify.clubCircle.name);
                    } else
                        mViewHolder.msgDesc.setVisibility(View.GONE);
                    loadNotifyImage(notify.clubCircle.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_club);
                }
                break;
            // Same as types 16 to 20, except that a missing club circle shows messege_img instead
            // of the club icon.
            case 21:
                if (notify.clubCircle != null) {
                    if (notify.clubCircle.name != null) {
                        mViewHolder.msgDesc.setVisibility(View.VISIBLE);
                        mViewHolder.msgDesc.setText(notify.clubCircle.name);
                    } else
                        mViewHolder.msgDesc.setVisibility(View.GONE);
                    loadNotifyImage(notify.clubCircle.image);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img);
                }
                break;
            default:
                mViewHolder.userAvatar.setImageResource(R.drawable.default_avatar);
                break;
        }
    }

    /**
     * A null or empty URL gives messege_img here, whereas loadAvatar on its own would fall back to
     * the default avatar.
     */
    private void loadNotifyImage(String avatarUrl) {
        if (avatarUrl != null && avatarUrl.length() > 0) {
            loadAvatar(avatarUrl);
        } else {
            mViewHolder.userAvatar.setImageResource(R.drawable.messege_img);
        }
    }

    /**
     * The listener resets the view to the default avatar when loading starts, fails or is
     * cancelled, and sets the bitmap on success, so the row shows the default image until the
     * loader delivers.
     */
    private void loadAvatar(String url) {
        if (url != null && url.length() > 0) {
            // Callbacks run later, when mViewHolder may already belong to another row
            final RoundedImageView avatarView = mViewHolder.userAvatar;
            imageLoader.displayImage(url, avatarView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    avatarView.setImageResource(R.drawable.default_avatar);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    avatarView.setImageResource(R.drawable.default_avatar);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    avatarView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    avatarView.setImageResource(R.drawable.default_avatar);
                }
            });

        } else {
            mViewHolder.userAvatar.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Follows ImageContent to its thumb URL; a missing object, thumb or URL shows messege_img.
     * With no listener, placeholder and failure images come from the DisplayImageOptions.
     */
    private void loadAvatarBlogComment(ImageContent thumb) {
        if (thumb != null) {
            if (thumb.thumb != null) {
                if (thumb.thumb.url != null && thumb.thumb.url.length() > 0) {
                    imageLoader.displayImage(thumb.thumb.url, mViewHolder.userAvatar, options);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img);
                }
            } else {
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img);
            }
        } else {
            mViewHolder.userAvatar.setImageResource(R.drawable.messege_img);
        }
    }

    /**
     * Same lookup as loadAvatarBlogComment but falls back to the praise icon; types 13 and 14 use
     * it.
     */
    private void loadAvatarBlogReply(ImageContent thumb) {
        if (thumb != null) {
            if (thumb.thumb != null) {
                if (thumb.thumb.url != null && thumb.thumb.url.length() > 0) {
                    imageLoader.displayImage(thumb.thumb.url, mViewHolder.userAvatar, options);
                } else {
                    mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_praise);
                }
            } else {
                mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_praise);
            }
        } else {
            mViewHolder.userAvatar.setImageResource(R.drawable.messege_img_praise);
        }
    }

    /**
     * Returns the short date of startTime followed by the span from DateUtils.getTimeSpan, or an
     * empty string when parsing throws.
     */
    private String formatShowTime(String startTime, String endTime) {
        String _temp = "";
        try {
            Date _d = DateUtils.parseToDate(startTime);
            _temp = String.format("%s %s", DateUtils.simpleFormatDate(_d), DateUtils.getTimeSpan(startTime, endTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _temp;
    }

    /**
     * Formats the current date as year, month and day joined by hyphens, in the device's default
     * time zone.
     */
    private String currentDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    /**
     * getView relies on this id-to-field pairing: message_red_img is the unread marker held in
     * userAvatarView, and msg_title_img is the type icon held in userAvatar.
     */
    public static class ViewHolder {
        @InjectView(R.id.message_red_img)
        public ImageView userAvatarView;
        @InjectView(R.id.msg_title_img)
        public RoundedImageView userAvatar;
        @InjectView(R.id.msg_title)
        public TextView msgTitle;
        @InjectView(R.id.msg_desc)
        public TextView msgDesc;
        @InjectView(R.id.msg_time)
        public TextView msgTime;
    }
}
