/*
 * Lets the player edit their profile: a display name, and an avatar chosen from a five-column grid
 * of male or female pictures with coin prices, or a square-cropped gallery image. Parallel arrays
 * of drawables, preference keys and prices are read at the same index, and the gender radio group
 * rebuilds avatarItems and avatarNames together so the adapter's position lookups stay aligned.
 * Ownership, the current avatar, coins and diamonds live in GamePreferences and are read on every
 * bind. Picking the gallery tile runs permission check, Crop.pickImage, onActivityResult,
 * cropAvatarImage, then handleCropResult, which stores the cropped path and closes the screen. The
 * name field is read-only until the keyboard button unlocks it, and the save button stores it.
 */
package com.dorlario.rummygold;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.guess.AnimRes;
import res.Drawables;
import res.Layouts;
import res.Strings;
import res.Styles;
import res.ViewIds;

import utility.GamePreferences;
import utility.GameUtils;
import utility.RadioStrok;
import utility.SoundPlayer;

public class EditProfile extends Activity {

    /**
     * Starts with InputType.TYPE_NULL so no keyboard appears; only the keyboard toggle switches it
     * to text input.
     */
    private EditText nameField;
    /**
     * Set from GamePreferences.getPlayerName() in onCreate and again just before each avatar
     * change, so it holds the value that was in place before the latest switch.
     */
    String selectedAvatar;

    /**
     * Index 0 is the gallery tile; indexes 1 to 24 line up with avatarNames and avatarPrices, so
     * any change here must be made at the same index in those arrays.
     */
    int[] maleAvatarIds = {
            Drawables.img_gallary, Drawables.a_man_1, Drawables.a_man_2, Drawables.a_man_3, Drawables.a_man_4,
            Drawables.a_man_5, Drawables.a_man_6, Drawables.a_man_7, Drawables.a_man_8, Drawables.a_man_9,
            Drawables.a_man_10, Drawables.a_man_11, Drawables.a_man_12, Drawables.a_man_13, Drawables.a_man_14,
            Drawables.a_man_15, Drawables.a_man_16, Drawables.a_man_17, Drawables.a_man_18, Drawables.a_man_19,
            Drawables.a_man_20, Drawables.a_man_21, Drawables.a_man_22, Drawables.a_man_23, Drawables.a_man_24
    };
    /**
     * Each entry doubles as a preference key: its boolean pref marks the avatar as owned, and the
     * player-name pref holds the key of the selected one.
     */
    String[] avatarNames = {
            "img_gallary",
            "a_man_1", "a_man_2", "a_man_3", "a_man_4", "a_man_5", "a_man_6", "a_man_7", "a_man_8", "a_man_9", "a_man_10",
            "a_man_11", "a_man_12", "a_man_13", "a_man_14", "a_man_15", "a_man_16", "a_man_17", "a_man_18", "a_man_19", "a_man_20",
            "a_man_21", "a_man_22", "a_man_23", "a_man_24"
    };
    /**
     * Shared by both genders by index: the gallery tile and avatars 1 to 4 cost 0, and each next
     * block of five costs more, e.g. index 7 costs 100 and index 22 costs 1000.
     */
    int[] avatarPrices = {
            0, 0, 0, 0, 0,
            100, 100, 100, 100, 100,
            250, 250, 250, 250, 250,
            500, 500, 500, 500, 500,
            1000, 1000, 1000, 1000, 1000
    };
    /**
     * Has the same length as maleAvatarIds, which lets getItemCount return the male length for
     * either gender.
     */
    int[] femaleAvatarIds = {
            Drawables.img_gallary, Drawables.a_female_1, Drawables.a_female_2, Drawables.a_female_3, Drawables.a_female_4, Drawables.a_female_5,
            Drawables.a_female_6, Drawables.a_female_7, Drawables.a_female_8, Drawables.a_female_9, Drawables.a_female_10, Drawables.a_female_11,
            Drawables.a_female_12, Drawables.a_female_13, Drawables.a_female_14, Drawables.a_female_15, Drawables.a_female_16, Drawables.a_female_17,
            Drawables.a_female_18, Drawables.a_female_19, Drawables.a_female_20, Drawables.a_female_21, Drawables.a_female_22, Drawables.a_female_23,
            Drawables.a_female_24
    };
    /**
     * The adapter's data source; cleared and refilled from one of the two drawable arrays whenever
     * the gender changes.
     */
    ArrayList<AvatarItem> avatarItems = new ArrayList<>();
    RecyclerView recyclerView;
    AvatarAdapter adapter = new AvatarAdapter();
    /**
     * Shared by the keyboard button and the editor's Done action; both reset it to false when they
     * hide the keyboard, so the button image stays in step.
     */
    Boolean keyboardActive = false;
    private InputMethodManager inputMethodManager;

    /**
     * Pairs a drawable resource with its coin price for one grid cell.
     */
    private class AvatarItem {

        int avatarRes;
        int price;
        public AvatarItem(int avatarRes, int price) {
            this.avatarRes = avatarRes;
            this.price = price;
        }

        public int getAvatarRes() {
            return avatarRes;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * Preference key for the list of cropped image paths; the list's size also names the next crop
     * file.
     */
    private final String prefKey = "cameraGalleryAvatar";

    /**
     * Names the output after the current list size, e.g. with two stored paths the crop goes to
     * cache/cropped2, so each saved crop gets a new file while the list keeps growing.
     */
    private void cropAvatarImage(Uri source) {

        ArrayList<String> temp_list = GamePreferences.getStringList(prefKey, getApplicationContext());
        Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped" + temp_list.size())))
                .asSquare()
                .start(this);
    }

    /**
     * Runs after Crop returns; appends the cropped file's path to the stored list and makes it the
     * current avatar.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri resultUri = Crop.getOutput(result);
            String filePath = resultUri.getPath();
            // Without a path there is nothing to store, so the screen stays open with the old
            // avatar.
            if (filePath == null) return;

            ArrayList<String> imageList = GamePreferences.getStringList(prefKey, getApplicationContext());
            imageList.add(filePath);
            GamePreferences.saveStringList(imageList, prefKey, getApplicationContext());
            // A file path matches none of avatarNames, so after this no grid tile shows the
            // selected check.
            GamePreferences.setPlayerName(filePath, false);

            // Closes the screen at once, since the new avatar is already saved.
            finish();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides system bars and puts them back whenever the system shows them again.
     */
    private void enableImmersiveMode() {
        // immersive sticky full screen with hidden navigation
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Only reacts when the fullscreen bit has been cleared, which avoids reapplying
                // flags on every visibility change.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Sizes every widget from design units through GameUtils.scaleWidth, then wires the name
     * field, keyboard button, gender group and save button.
     */
    private void setupViews() {
        nameField = findViewById(ViewIds.edt_name);

        int headerHeight = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams headerLayout = (FrameLayout.LayoutParams) findViewById(ViewIds.header).getLayoutParams();
        headerLayout.height = headerHeight;
        // Keeps the design aspect ratio: width is height times 171/22, so a scaled height of 44
        // gives a width of 342; integer division drops any fraction.
        headerLayout.width = headerHeight * 171 / 22;
        headerLayout.topMargin = headerHeight * 23 / 22;

        int userImageSize = GameUtils.scaleWidth(320);
        FrameLayout.LayoutParams userImageLayout = (FrameLayout.LayoutParams) findViewById(ViewIds.main_panel).getLayoutParams();
        userImageLayout.height = userImageSize;
        userImageLayout.width = userImageSize * 550 / 320;

        int selectAvatarSize = GameUtils.scaleWidth(250);
        FrameLayout.LayoutParams selectAvatarLayout = (FrameLayout.LayoutParams) findViewById(ViewIds.inner_panel).getLayoutParams();
        selectAvatarLayout.height = selectAvatarSize;
        selectAvatarLayout.width = selectAvatarSize * 510 / 250;
        selectAvatarLayout.topMargin = selectAvatarSize * 19 / 250;

        int edtNameHeight = GameUtils.scaleWidth(40);
        LinearLayout.LayoutParams edtNameLayout = (LinearLayout.LayoutParams) nameField.getLayoutParams();
        edtNameLayout.height = edtNameHeight;
        edtNameLayout.width = edtNameHeight * 300 / 40;
        edtNameLayout.leftMargin = edtNameHeight * 10 / 40;

        // keyboard button
        int keyboardBtnSize = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams keyboardBtnLayout = (LinearLayout.LayoutParams) findViewById(ViewIds.btn_keyboard).getLayoutParams();
        keyboardBtnLayout.height = keyboardBtnSize;
        keyboardBtnLayout.width = keyboardBtnSize * 52 / 32;
        // The negative margin pulls the button 15/32 of its size back over the name field, e.g.
        // -15 px when the size is 32.
        keyboardBtnLayout.leftMargin = keyboardBtnSize * -15 / 32;

        int containerHeight = GameUtils.scaleWidth(185);
        LinearLayout.LayoutParams containerLayout = (LinearLayout.LayoutParams) findViewById(ViewIds.avatar_container).getLayoutParams();
        containerLayout.height = containerHeight;
        containerLayout.width = containerHeight * 503 / 185;
        LinearLayout containerView = (LinearLayout) findViewById(ViewIds.avatar_container);
        containerView.setPadding(GameUtils.scaleWidth(4), GameUtils.scaleWidth(4), GameUtils.scaleWidth(4), GameUtils.scaleWidth(5));

        // male button
        int maleBtnHeight = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams maleBtnLayout = (LinearLayout.LayoutParams) findViewById(ViewIds.rb_male).getLayoutParams();
        maleBtnLayout.height = maleBtnHeight;
        ((RadioStrok) findViewById(ViewIds.rb_male)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioStrok) findViewById(ViewIds.rb_male)).setTypeface(GamePreferences.font);

        // female button
        int femaleBtnHeight = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams femaleBtnLayout = (LinearLayout.LayoutParams) findViewById(ViewIds.rb_female).getLayoutParams();
        femaleBtnLayout.height = femaleBtnHeight;
        ((RadioStrok) findViewById(ViewIds.rb_female)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((RadioStrok) findViewById(ViewIds.rb_female)).setTypeface(GamePreferences.font);

        // Submit button
        int submitBtnSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams submitBtnLayout = (FrameLayout.LayoutParams) findViewById(ViewIds.btn_save).getLayoutParams();
        submitBtnLayout.height = submitBtnSize;
        submitBtnLayout.width = submitBtnSize;
        submitBtnLayout.topMargin = submitBtnSize * 7 / 50;
        submitBtnLayout.rightMargin = submitBtnSize * -15 / 50;

        LinearLayout.LayoutParams panelLayout = (LinearLayout.LayoutParams) findViewById(ViewIds.tv_title).getLayoutParams();
        panelLayout.topMargin = GameUtils.scaleWidth(3);
        panelLayout.leftMargin = GameUtils.scaleWidth(3);

        // heading
        TextView heading = findViewById(ViewIds.tv_heading);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        heading.setTypeface(GamePreferences.font);

        TextView subHeading = findViewById(ViewIds.tv_title);
        subHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        subHeading.setTypeface(GamePreferences.font);

        nameField.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
        nameField.setTypeface(GamePreferences.font);
        // The field starts with the stored name from getAvatar, the same pref the save button
        // writes.
        nameField.setText(GamePreferences.getAvatar());

        // Blocks the soft keyboard and typing until setupKeyboardToggle switches the input type.
        nameField.setInputType(InputType.TYPE_NULL);

        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done returns the field to its read-only state and resets the toggle flag and
                // button image, matching what the keyboard button does when turned off.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    nameField.setInputType(InputType.TYPE_NULL);
                    nameField.setCursorVisible(false);
                    hideKeyboard();
                    keyboardActive = false;
                    findViewById(ViewIds.btn_keyboard).setBackground(getResources().getDrawable(Drawables.keyboard_normal));
                    return true;
                }
                return false;
            }
        });

        // Must run after nameField is found above, because the toggle listener uses it.
        setupKeyboardToggle();

        ((RadioGroup) findViewById(ViewIds.rg_gender)).setOnCheckedChangeListener(new
                                                                                RadioGroup.OnCheckedChangeListener() {
                                                                                    @Override
                                                                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                                                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                                                                                        // Both branches rebuild avatarItems and avatarNames
                                                                                        // together so position i in each names the same
                                                                                        // picture, and the shared price array still applies
                                                                                        // by index.
                                                                                        if (checkedId == ViewIds.rb_male) {
                                                                                            avatarItems.clear();
                                                                                            for (int i = 0; i < maleAvatarIds.length; i++) {
                                                                                                avatarItems.add(new AvatarItem(maleAvatarIds[i], avatarPrices[i]));
                                                                                            }
                                                                                            avatarNames = new String[]{
                                                                                                    "img_gallary",
                                                                                                    "a_man_1", "a_man_2", "a_man_3", "a_man_4", "a_man_5", "a_man_6", "a_man_7", "a_man_8", "a_man_9", "a_man_10",
                                                                                                    "a_man_11", "a_man_12", "a_man_13", "a_man_14", "a_man_15", "a_man_16", "a_man_17", "a_man_18", "a_man_19", "a_man_20",
                                                                                                    "a_man_21", "a_man_22", "a_man_23", "a_man_24"
                                                                                            };
                                                                                            // Scrolls back to the first row so the new list
                                                                                            // starts at the gallery tile.
                                                                                            recyclerView.scrollToPosition(0);
                                                                                            adapter.notifyDataSetChanged();
                                                                                        } else if (checkedId == ViewIds.rb_female) {
                                                                                            avatarItems.clear();
                                                                                            for (int i = 0; i < femaleAvatarIds.length; i++) {
                                                                                                avatarItems.add(new AvatarItem(femaleAvatarIds[i], avatarPrices[i]));
                                                                                            }
                                                                                            avatarNames = new String[]{
                                                                                                    "img_gallary",
                                                                                                    "a_female_1", "a_female_2", "a_female_3", "a_female_4", "a_female_5",
                                                                                                    "a_female_6", "a_female_7", "a_female_8", "a_female_9", "a_female_10",
                                                                                                    "a_female_11", "a_female_12", "a_female_13", "a_female_14", "a_female_15",
                                                                                                    "a_female_16", "a_female_17", "a_female_18", "a_female_19", "a_female_20",
                                                                                                    "a_female_21", "a_female_22", "a_female_23", "a_female_24"
                                                                                            };
                                                                                            recyclerView.scrollToPosition(0);
                                                                                            adapter.notifyDataSetChanged();
                                                                                        }
                                                                                    }
                                                                                }
        );

        findViewById(ViewIds.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(EditProfile.this).playSound(SoundPlayer.soundShuffle);
                // Only the name is saved here; avatar changes were stored as soon as a tile was
                // tapped.
                String updatedName = nameField.getText().toString();
                // An empty name shows a toast and keeps the screen open.
                if (updatedName.length() > 0) {
                    hideKeyboard();
                    GamePreferences.setAvatar(updatedName);
                    finish();
                    overridePendingTransition(0, AnimRes.activity_exit);
                } else
                    Toast.makeText(EditProfile.this, getString(Strings.enter_name), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private HashMap<Integer, Boolean> avatarFlags = new HashMap<>();

    /**
     * Set in the purchase path when any of GameUtils.itemNames has a positive count, and then
     * chooses the shop dialog over the coin market screen.
     */
    boolean anyCoinsOwned;

    /**
     * Builds one cell per avatar index from avatarItems, avatarNames and live GamePreferences
     * values, and handles buying and selecting avatars on tap.
     */
    public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {
        @Override
        public int getItemCount() {
            // Both drawable arrays hold 25 entries, so this count fits either gender.
            return maleAvatarIds.length;
        }

        @NonNull
        @Override
        public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(Layouts.item_avatar, parent, false);
            return new AvatarViewHolder(view);
        }

        /**
         * Called for each visible cell; sizes the cell, sets image and price label, then decides
         * the gallery, owned and selected states from preferences.
         */
        @Override
        public void onBindViewHolder(AvatarViewHolder holder, int position) {
            AvatarItem item = avatarItems.get(position);

            FrameLayout.LayoutParams avatarLayout = (FrameLayout.LayoutParams) holder.avatarFrame.getLayoutParams();
            avatarLayout.width = GameUtils.scaleWidth(90);
            avatarLayout.height = GameUtils.scaleWidth(90);

            FrameLayout.LayoutParams bandLayout = (FrameLayout.LayoutParams) holder.avatarBorder.getLayoutParams();
            bandLayout.height = GameUtils.scaleWidth(77);
            // Width is height times 75/77 to keep the frame's design ratio.
            bandLayout.width = GameUtils.scaleWidth(77) * 75 / 77;

            FrameLayout.LayoutParams colorLayout = (FrameLayout.LayoutParams) holder.selectedCheck.getLayoutParams();
            int colorSize = GameUtils.scaleWidth(84);
            colorLayout.width = colorSize;
            colorLayout.height = colorSize;
            colorLayout.topMargin = colorSize * -5 / 84;

            FrameLayout.LayoutParams footerLayout = (FrameLayout.LayoutParams) holder.priceBadge.getLayoutParams();
            footerLayout.height = GameUtils.scaleWidth(20);
            footerLayout.bottomMargin = GameUtils.scaleWidth(20) * 10 / 20;

            RoundedImageView avatarImage = holder.avatarImage;
            FrameLayout.LayoutParams avatarIvLayout = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
            int avatarSize = GameUtils.scaleWidth(60);
            avatarIvLayout.width = avatarSize;
            avatarIvLayout.height = avatarSize;
            avatarIvLayout.topMargin = avatarSize * 10 / 60;
            avatarImage.setImageResource(item.getAvatarRes());

            TextView coinsTV = holder.priceText;
            FrameLayout.LayoutParams avatarTvLayout = (FrameLayout.LayoutParams) coinsTV.getLayoutParams();
            avatarTvLayout.leftMargin = GameUtils.scaleWidth(5);
            coinsTV.setText(String.valueOf(item.getPrice()));
            coinsTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
            coinsTV.setTypeface(GamePreferences.font);

            FrameLayout.LayoutParams coinLayout = (FrameLayout.LayoutParams) holder.coinIcon.getLayoutParams();
            int coinSize = GameUtils.scaleWidth(15);
            coinLayout.height = coinSize;
            coinLayout.width = coinSize;
            coinLayout.leftMargin = coinSize * 15 / 15;


            // Position 0 is the gallery tile: no coin icon, no margin, and a text label instead of
            // a price.
            if (position == 0) {
                holder.coinIcon.setVisibility(View.GONE);
                ((FrameLayout.LayoutParams) holder.priceText.getLayoutParams()).leftMargin = 0;
                coinsTV.setText("GALLRY");
            } else {
                holder.coinIcon.setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams) holder.priceText.getLayoutParams()).leftMargin = GameUtils.scaleWidth(5);
            }

            // An owned avatar shows FREE in place of its price; the gallery tile keeps its label.
            if (GamePreferences.getBoolPref(avatarNames[position]) && position != 0) {
                coinsTV.setText("FREE");
                holder.coinIcon.setVisibility(View.GONE);
                ((FrameLayout.LayoutParams) holder.priceText.getLayoutParams()).leftMargin = 0;
            }

            // The case-insensitive match against the stored player name decides which single cell
            // shows the check.
            if (GamePreferences.getPlayerName().equalsIgnoreCase(avatarNames[position])) {
                holder.selectedCheck.setVisibility(View.VISIBLE);
            } else {
                holder.selectedCheck.setVisibility(View.GONE);
            }

            // The listener captures position and item from this bind; a rebind replaces it, so it
            // always matches what the cell shows.
            holder.avatarFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the check right away; the notifyDataSetChanged calls below then redraw
                    // every cell from the stored name.
                    if (position != 0) {
                        holder.selectedCheck.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        SoundPlayer.getInstance(EditProfile.this).playSound(SoundPlayer.soundShuffle);

                        if (EditProfile.this.checkStoragePermission(true)) {
                            Crop.pickImage(EditProfile.this);
                        } else {
                            ActivityCompat.requestPermissions(EditProfile.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1112);
                        }
                    } else {
                        SoundPlayer.getInstance(EditProfile.this).playSound(SoundPlayer.soundShuffle);
                        // Already owned: switch to it with no charge.
                        if (GamePreferences.getBoolPref(avatarNames[position]))
                        {
                            selectedAvatar = GamePreferences.getPlayerName();
                            GamePreferences.setPlayerName(avatarNames[position], true);
                            AvatarAdapter.this.notifyDataSetChanged();
                        }
                        else  if (GamePreferences.getCoins() < item.getPrice()) {

                            // missing coins can be covered by converting diamonds, 3000 each
                            if(GamePreferences.getCoins() + GamePreferences.getDiamonds() * 3000 >= item.getPrice())
                            {
                                // Converts the coin shortfall to whole diamonds at 3000 coins
                                // each, rounding up; e.g. price 1000 and 400 coins gives 600/3000
                                // = 0.2, so 1 diamond is suggested.
                                float min =  (float)(item.getPrice() - GamePreferences.getCoins())/3000;
                                int diamondsRequire = (int) Math.ceil((double) min);
                                new Popups.DiamondConvertDialog(EditProfile.this).setSelectedAmount(diamondsRequire);

                            }
                            else {
                                // Runs when coins plus all diamonds still fall short of the price.
                                for (int j = 0; j < utility.GameUtils.itemPrices.length; j++)
                                    if (GamePreferences.getIntPref(utility.GameUtils.itemNames[j]) > 0)
                                        anyCoinsOwned = true;
                                // With any counted item owned, the out-of-coins shop dialog opens;
                                // otherwise the coin market activity starts with enter and exit
                                // animations.
                                if (anyCoinsOwned)
                                    new Popups.ShopDialog(EditProfile.this, "OutOfCoins", 0L);
                                else {
                                    Intent shop = new Intent(EditProfile.this, CoinMarket.class);
                                    startActivity(shop);
                                    overridePendingTransition(AnimRes.activity_enter, AnimRes.activity_exit);
                                }
                            }

                            // Redraws the grid so the check shown at the top of onClick is
                            // cleared, since the stored name did not change.
                            AvatarAdapter.this.notifyDataSetChanged();

                        } else {
                            // Purchase path: coins cover the price, so the avatar is selected,
                            // marked owned, and its price deducted.
                            selectedAvatar = GamePreferences.getPlayerName();
                            GamePreferences.setPlayerName(avatarNames[position], true);
                            GamePreferences.setBoolPref(avatarNames[position], true);

                            // This branch runs only when coins are at least the price, so the
                            // balance does not go below zero here.
                            GamePreferences.setCoins(GamePreferences.getCoins() -item.getPrice());
                            AvatarAdapter.this.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        /**
         * Looks up each cell's child views once so binds can reuse them.
         */
        public class AvatarViewHolder extends RecyclerView.ViewHolder {
            public RoundedImageView avatarImage;
            public FrameLayout avatarFrame;
            public ImageView avatarBorder;
            public TextView priceText;
            public FrameLayout priceBadge;
            public ImageView coinIcon;
            public ImageView selectedCheck;

            public AvatarViewHolder(@NonNull View itemView) {
                super(itemView);

                avatarImage = itemView.findViewById(ViewIds.iv_avatar);
                avatarFrame = itemView.findViewById(ViewIds.fl_avatar);
                avatarBorder = itemView.findViewById(ViewIds.iv_frame);
                priceText = itemView.findViewById(ViewIds.tv_price);
                priceBadge = itemView.findViewById(ViewIds.fl_price);
                coinIcon = itemView.findViewById(ViewIds.iv_coin);
                selectedCheck = itemView.findViewById(ViewIds.iv_selected);
                // Fills avatarFlags with false for every index of avatarNames each time a holder
                // is built.
                for (int i = 0; i < avatarNames.length; i++) {
                    if (avatarFlags.size() >= avatarNames.length) {
                        if (!avatarFlags.get(i))
                            avatarFlags.put(i, false);
                    } else {
                        avatarFlags.put(i, false);
                    }
                }
            }
        }
    }

    /**
     * Toggles between a read-only name field with the keyboard hidden and an editable field with
     * the keyboard shown, swapping the button image to match.
     */
    public void setupKeyboardToggle() {
        final View keyboardButton = findViewById(ViewIds.btn_keyboard);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                Log.v("TAG", "On Keyboard Button click event!");
                // Turning off mirrors the editor's Done action so either way of closing leaves the
                // same state.
                if (keyboardActive) {
                    keyboardActive = false;
                    nameField.setInputType(InputType.TYPE_NULL);
                    nameField.setCursorVisible(false);
                    hideKeyboard();
                    findViewById(ViewIds.btn_keyboard).setBackground(getResources().getDrawable(Drawables.keyboard_normal));
                } else {
                    keyboardActive = true;
                    findViewById(ViewIds.btn_keyboard).setBackground(getResources().getDrawable(Drawables.keyboard_pressed));
                    // The input type must change from TYPE_NULL before focus and the keyboard
                    // request, or no keyboard would appear for the field.
                    nameField.setInputType(InputType.TYPE_CLASS_TEXT);
                    nameField.requestFocus();
                    nameField.setFocusableInTouchMode(true);

                    nameField.setCursorVisible(true);
                    // Puts the cursor after the last character so typing adds to the existing
                    // name.
                    nameField.setSelection(nameField.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Forces the keyboard open even though the field was not tapped.
                    imm.showSoftInput(nameField, InputMethodManager.SHOW_FORCED);
                }
            }
        });
    }

    /**
     * Stores the manager in the field each call and uses the name field's window token, so it
     * works whichever view has focus.
     */
    public void hideKeyboard() {
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
        nameField.setCursorVisible(false);
    }

    /**
     * Returns true when storage access is not needed or already granted; on API 23 to 32 without
     * the grant it starts a request with code 1112 and returns false.
     */
    public boolean checkStoragePermission(boolean request) {

        final String[] mStoragePermissions;
        mStoragePermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Below API 23 permissions are granted at install time, so the method falls through to
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Only WRITE_EXTERNAL_STORAGE is checked, and only below API 33, where that
                // permission still applies.
                if (checkSelfPermission(mStoragePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    //__________ Request Permission _______//
                    ActivityCompat.requestPermissions(this, mStoragePermissions, 1112);
                    return false;
                }
            }
        }

        // Reached below API 23 and on API 33 and above.
        return true;

    }

    /**
     * Sends results from the image picker and from Crop to the matching step of the gallery flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves all stored state unchanged.
        if (resultCode != RESULT_OK) return;

        // Request code 9162 is handled as the picked-image result and its URI goes on to cropping.
        if (requestCode == 9162) {
            cropAvatarImage(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
    }


    /**
     * Finishes with the same exit animation the save button uses instead of the default
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, AnimRes.activity_exit);
    }

    /**
     * Checks the stored process id, sets up views, grants the free avatars and fills the grid with
     * the male set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView so the inflated views use
        // it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(Styles.oreo_theme, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_edit_profile);

        // A stored pid that is nonzero and differs from this process sends the app back to Splash
        // and returns before any views are set up.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            Intent intent = new Intent(this, Splash.class);
            startActivity(intent);
            return;
        }
        enableImmersiveMode();


        // Marks the profile screen as opened in HomeScreen_new's static field.
        HomeScreen_new.profileOpened = Boolean.TRUE;

        setupViews();
        // Records the current avatar before any tap can change it.
        selectedAvatar = GamePreferences.getPlayerName();
        // The first four avatars of each gender are marked owned on every start, which matches
        // their 0 price in avatarPrices.
        GamePreferences.setBoolPref("a_man_1", true);
        GamePreferences.setBoolPref("a_man_2", true);
        GamePreferences.setBoolPref("a_man_3", true);
        GamePreferences.setBoolPref("a_man_4", true);
        GamePreferences.setBoolPref("a_female_1", true);
        GamePreferences.setBoolPref("a_female_2", true);
        GamePreferences.setBoolPref("a_female_3", true);
        GamePreferences.setBoolPref("a_female_4", true);


        // The grid starts with the male set; the gender listener swaps it later.
        for (int i = 0; i < maleAvatarIds.length; i++) {
            avatarItems.add(new AvatarItem(maleAvatarIds[i], avatarPrices[i]));
        }
        adapter.notifyDataSetChanged();

        // Items are added before the adapter is attached, so the first layout already has all 25
        // cells.
        recyclerView = findViewById(ViewIds.rv_avatars);
        recyclerView.setAdapter(adapter);
        // Five columns lay the 25 cells out in five rows, with the gallery tile first.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
    }




    /**
     * Repeats the process id check when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            Intent intent = new Intent(this, Splash.class);
            startActivity(intent);
        }
    }

    /**
     * Touches that no child view handles hide the keyboard once the field has been made focusable
     * by the toggle.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (nameField.isFocusableInTouchMode())
            hideKeyboard();
        // Always consumes the event.
        return true;
    }

    /**
     * Reapplies the fullscreen flags each time the window regains focus, since dialogs or other
     * screens can clear them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int apiLevel = Build.VERSION.SDK_INT;
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894); // Set the full screen layout flags
            // From API 28, sets the cutout mode on the window attributes so the layout stays out
            // of the display cutout area.
            if (apiLevel >= Build.VERSION_CODES.P)
                Popups.CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }
}
