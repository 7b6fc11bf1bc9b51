/*
 * Loads the conversation on start and again on each restart, and sends non-blank messages. Every
 * request goes through startRequest, which shows a progress dialog and builds a fresh Retrofit
 * client. Every answer lands in the shared chatCallback, which dismisses the dialog, then either
 * replaces the adapter's contents with the server's list or shows the server's message. Rows are
 * laid out by comparing each message's sender with the stored user's id.
 */
package com.galbeto.coolmatch;

import Model.Chat.ChatModel;
import Model.Chat.GetChatModel;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import interfaces.RestInterface;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

/**
 * The conversation between the stored user and the user in the "chatUserId" extra, oldest first,
 * with a box to send a message. Both calls answer with the whole conversation.
 */
public class ChatDetailsActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    private EditText edtChatMessage;
    private ArrayAdapter<ChatModel> chatAdapter;
    /**
     * Both ids are fixed in onCreate and reused by every request.
     */
    private int myId, chatUserId;
    private GetUrl url = new GetUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_details);
        myId = UserSharedPrefrence.userLogin(this).getUserId();
        // The extra must hold a decimal number as a string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        chatUserId = Integer.parseInt(getIntent().getStringExtra("chatUserId"));

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitleTextColor(Color.WHITE);
        toolBar.setTitle(getIntent().getStringExtra("chatUserName"));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // My messages sit on the right, the other user's on the left.
        chatAdapter = new ArrayAdapter<ChatModel>(this, R.layout.chat_message_row, R.id.txtChatMessage) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base ArrayAdapter inflates chat_message_row, whose root must be a
                // LinearLayout for this cast. It fills txtChatMessage with toString, which the
                // next lines overwrite.
                LinearLayout row = (LinearLayout) super.getView(position, convertView, parent);
                TextView txtMessage = (TextView) row.findViewById(R.id.txtChatMessage);
                boolean mine = getItem(position).getUserId() == myId;
                txtMessage.setText(getItem(position).getMessage());
                txtMessage.setBackgroundResource(mine ? R.color.chatMineColor : R.color.chatTheirsColor);
                row.setGravity(mine ? Gravity.END : Gravity.START);
                return row;
            }
        };
        ((ListView) findViewById(R.id.lvChatMessages)).setAdapter(chatAdapter);

        edtChatMessage = (EditText) findViewById(R.id.edtChatMessage);
        findViewById(R.id.btnChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = edtChatMessage.getText().toString().trim();
                // Trimming means whitespace-only input is never sent; "  hi " goes out as "hi".
                if (!message.isEmpty()) {
                    startRequest().sendMessage(myId, chatUserId, message, chatCallback);
                }
            }
        });
        startRequest().getChatMessages(myId, chatUserId, chatCallback);
    }

    /** Back on this screen (e.g. from the background): load what arrived meanwhile. */
    @Override
    protected void onRestart() {
        super.onRestart();
        startRequest().getChatMessages(myId, chatUserId, chatCallback);
    }

    /**
     * Shows the progress dialog as a side effect, so each caller must pass a callback that
     * dismisses it.
     */
    private RestInterface startRequest() {
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        // FULL logging prints request and response bodies, including message text, to the log.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        return adapter.create(RestInterface.class);
    }

    /**
     * One instance serves both calls, so the box is also cleared after a reload, not only after a
     * send.
     */
    private final Callback<GetChatModel> chatCallback = new Callback<GetChatModel>() {
        @Override
        public void success(GetChatModel getChatModel, Response response) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Error code 1 means no messages yet, as for the app's other lists.
            if (getChatModel.getErrorCode() == 0 || getChatModel.getErrorCode() == 1) {
                // A sent message is cleared from the box once the server has it.
                edtChatMessage.setText("");
                // Clearing before addAll replaces the list rather than appending to it, so
                // repeated loads never duplicate messages.
                chatAdapter.clear();
                // A null list leaves the screen empty.
                if (getChatModel.getChats() != null) {
                    chatAdapter.addAll(getChatModel.getChats());
                }
            } else {
                // Any other error code keeps the current messages and the typed text, and shows
                // the server's message.
                Util.showAlert(ChatDetailsActivity.this, getChatModel.getMsg());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            try {
                boolean IsInternetConnected = CheckInternetisAvailable.getInstance(ChatDetailsActivity.this).check_internet();
                // A null error message falls back to "Server Problem.".
                String message = error.getMessage() != null ? error.getMessage() : "Server Problem.";
                if (IsInternetConnected) {
                    // Errors whose message contains an HTML page are dropped silently rather than
                    // shown.
                    if (!message.contains("<!DOCTYPE html PUBLIC "))
                        Util.showAlert(ChatDetailsActivity.this, "Error: " + message);
                } else {
                    Util.showAlert(ChatDetailsActivity.this, Util.NO_INTERNET_MESSAGE);
                }
            } catch (Exception e) {
                // Anything thrown while checking the connection or showing the alert is only
                // printed.
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes with the right-hand slide; the result still comes from the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }
}
