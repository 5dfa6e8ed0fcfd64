/*
 * Shows one circle post, passed as a JSON string, in a BlogInfoFragment together with its list
 * position, a comment-focus flag and the circle's admin ids. The menu depends on the signed-in
 * user. Admins get a sharing menu with a stick or cancel-stick action chosen by the post's top
 * flag. Only when the user is not marked as admin may the post's creator get a share-and-delete
 * menu.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.fragment.BlogInfoFragment;
import com.we.tennis.model.Blog;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;

import java.util.ArrayList;

public class BlogActivity extends BaseActivity {

    private int position;
    private String blog;
    private Blog mBlog;
    private ArrayList<Long> admins;
    /**
     * -1 means not an admin and 1 means admin; once set to 1, it is not reset while admins stays
     * non-null.
     */
    private int isAdmin = -1 ;
    private BlogInfoFragment blogInfoFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        Intent intent = getIntent();
        int comment = -1;
        if (intent != null) {
            blog = intent.getStringExtra("key_extra_blog");
            mBlog = JsonUtils.fromJson(blog,Blog.class);
            // Missing extras default to -1 for both the position and the comment focus.
            position = intent.getIntExtra("key_extra_position",-1);
            comment = intent.getIntExtra("key_extra_comments_focus", -1);
            admins = JsonUtils.fromJson(intent.getStringExtra("key_extra_admins"),  new com.google.gson.reflect.TypeToken<ArrayList<Long>>(){}.getType());
        }
        initActionBar(Res.getString(R.string.circle_actionbar_title));
        BlogInfoFragment.create(blog,position,comment,JsonUtils.toJson(admins));
        blogInfoFragment = BlogInfoFragment.create(blog,position,comment,JsonUtils.toJson(admins));
        getSupportFragmentManager().beginTransaction().add(R.id.container, blogInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final long id = TennisApplication.getApp().getAccountManager().getUser().id;

        if(admins != null){
            // The loop stops at the first id matching the signed-in user, so at most one admin
            // menu is inflated. Example: admins [3, 7], user 7 and top == 1 give the cancel-stick
            // menu.
            for(Long data : admins){
                if(data == id){
                    isAdmin = 1;
                    if(mBlog.top == 1) {
                        getMenuInflater().inflate(R.menu.activity_circle_cancel_stick_shared,menu);
                        break;
                    }else{
                        getMenuInflater().inflate(R.menu.activity_circle_stick_shared,menu);
                        break;
                    }
                }
            }
        }else{
            isAdmin = -1;
        }
        if(isAdmin == -1){
            if(mBlog != null && mBlog.creator != null && mBlog.creator.id.equals(id)){
                getMenuInflater().inflate(R.menu.activity_circle_shared_delete,menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
}
