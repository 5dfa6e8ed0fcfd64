/*
 * Builds a title, a description and an image URL from a Blog and passes them, with the blog's url,
 * to the inherited showPopupWindow.
 */
package com.we.tennis.utils;

import android.app.Activity;

import com.we.tennis.R;
import com.we.tennis.model.Blog;

/**
 * 分享一条动态的网页：标题为所属圈子和发布者，描述为动态内容。
 */
public class BlogShareUtils extends WebShareUtils {

    public BlogShareUtils(Activity context) {
        super(context);
    }

    public void showPopupWindow(Blog blog) {
        // Without a creator, the app name is used as the name and no image URL is passed.
        String name = blog.creator != null ? blog.creator.name : Res.getString(R.string.app_name);
        // Example: circle C and name N give "#C# N"; with no circle the title is just N.
        String title = blog.circleName != null ? "#" + blog.circleName + "# " + name : name;
        String description = StringUtils.isNotEmpty(blog.content) ? blog.content : Res.getString(R.string.look_info);
        String imageUrl = blog.creator != null ? blog.creator.avatarUrl : null;
        showPopupWindow(title, description, blog.url, imageUrl);
    }
}
