/*
 * Home grid of twelve zodiac icons, each paired with a text label. Tapping icon funcN calls
 * openZodiac with position N (1 to 12), the same animal's label text and a string resource id.
 * openZodiac then opens ResultActivity with the lowercased label, or DetailListActivity with the
 * position and that id. It picks between them by whether the rat label currently reads as the
 * txt_rat string. onCreateView binds views before setting listeners, which the listener step
 * needs.
 */
package e.g.a.a.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuvi.congiap2016.phongthuy.DetailListActivity;
import com.tuvi.congiap2016.phongthuy.R;
import com.tuvi.congiap2016.phongthuy.ResultActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    /**
     * Label views filled by bindViews. Their text is read at click time, so whatever the layout
     * shows is what gets passed on.
     */
    public TextView ratText;
    public TextView oxText;
    public TextView tigerText;
    public TextView rabbitText;
    public TextView dragonText;
    public TextView snakeText;
    public TextView horseText;
    public TextView sheepText;
    public TextView monkeyText;
    public TextView roosterText;
    public TextView dogText;
    public TextView pigText;

    /**
     * Icon views func1 to func12, in order from rat to pig; these carry the click listeners.
     */
    public ImageView ratIcon;
    public ImageView oxIcon;
    public ImageView tigerIcon;
    public ImageView rabbitIcon;
    public ImageView dragonIcon;
    public ImageView snakeIcon;
    public ImageView horseIcon;
    public ImageView sheepIcon;
    public ImageView monkeyIcon;
    public ImageView roosterIcon;
    public ImageView dogIcon;
    public ImageView pigIcon;

    /**
     * The test reads ratText whichever icon was tapped, so every tap takes the same branch while
     * the labels are unchanged. Example: tapping func3 gives position 3 and the tiger label. If
     * ratText equals txt_rat ignoring case, ResultActivity gets the tiger label lowercased.
     * Otherwise DetailListActivity gets vitri 3 and, under tuoi, the int id of R.string.txt_dan.
     */
    public void openZodiac(int position, String location, int age) {
        if (ratText.getText().toString().equalsIgnoreCase(getString(R.string.txt_rat))) {
            openResult(location);
        } else {
            Intent myintent = new Intent(getContext(), DetailListActivity.class);
            myintent.putExtra("vitri", position);
            myintent.putExtra("tuoi", age);
            startActivity(myintent);
        }
    }

    /**
     * Each lookup needs the id to exist in home_fragment. A missing id leaves a null field that
     * fails later in setClickListeners or onClick.
     */
    public void bindViews() {
        ratIcon = (ImageView) rootView.findViewById(R.id.func1);
        oxIcon = (ImageView) rootView.findViewById(R.id.func2);
        tigerIcon = (ImageView) rootView.findViewById(R.id.func3);
        rabbitIcon = (ImageView) rootView.findViewById(R.id.func4);
        dragonIcon = (ImageView) rootView.findViewById(R.id.func5);
        snakeIcon = (ImageView) rootView.findViewById(R.id.func6);
        horseIcon = (ImageView) rootView.findViewById(R.id.func7);
        sheepIcon = (ImageView) rootView.findViewById(R.id.func8);
        monkeyIcon = (ImageView) rootView.findViewById(R.id.func9);
        roosterIcon = (ImageView) rootView.findViewById(R.id.func10);
        dogIcon = (ImageView) rootView.findViewById(R.id.func11);
        pigIcon = (ImageView) rootView.findViewById(R.id.func12);

        ratText = (TextView) rootView.findViewById(R.id.txt_rat);
        oxText = (TextView) rootView.findViewById(R.id.txt_oxen);
        tigerText = (TextView) rootView.findViewById(R.id.txt_tiger);
        rabbitText = (TextView) rootView.findViewById(R.id.txt_rabbit);
        dragonText = (TextView) rootView.findViewById(R.id.txt_dragon);
        snakeText = (TextView) rootView.findViewById(R.id.txt_snake);
        horseText = (TextView) rootView.findViewById(R.id.txt_horse);
        sheepText = (TextView) rootView.findViewById(R.id.txt_sheep);
        monkeyText = (TextView) rootView.findViewById(R.id.txt_monkey);
        roosterText = (TextView) rootView.findViewById(R.id.txt_rooster);
        dogText = (TextView) rootView.findViewById(R.id.txt_dog);
        pigText = (TextView) rootView.findViewById(R.id.txt_pig);
    }

    /**
     * All twelve icons share this fragment as their listener, so onClick tells them apart by view
     * id.
     */
    public void setClickListeners() {
        ratIcon.setOnClickListener(this);
        oxIcon.setOnClickListener(this);
        tigerIcon.setOnClickListener(this);
        rabbitIcon.setOnClickListener(this);
        dragonIcon.setOnClickListener(this);
        snakeIcon.setOnClickListener(this);
        horseIcon.setOnClickListener(this);
        sheepIcon.setOnClickListener(this);
        monkeyIcon.setOnClickListener(this);
        roosterIcon.setOnClickListener(this);
        dogIcon.setOnClickListener(this);
        pigIcon.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        bindViews();
        setClickListeners();
        return rootView;
    }

    public final void openResult(String txt) {
        Intent result = new Intent(getContext(), ResultActivity.class);
        // toLowerCase() with no argument uses the device's default locale, so that locale's casing
        // rules shape the extra.
        result.putExtra("location", txt.toLowerCase());
        startActivity(result);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Position, label and resource id are kept in step by hand: branch N uses funcN, the N-th
        // label and one string id. An id that matches no branch does nothing.
        if (id == R.id.func1) {
            openZodiac(1, ratText.getText().toString(), R.string.txt_ty);
        } else if (id == R.id.func2) {
            openZodiac(2, oxText.getText().toString(), R.string.txt_suu);
        } else if (id == R.id.func3) {
            openZodiac(3, tigerText.getText().toString(), R.string.txt_dan);
        } else if (id == R.id.func4) {
            openZodiac(4, rabbitText.getText().toString(), R.string.txt_mao);
        } else if (id == R.id.func5) {
            openZodiac(5, dragonText.getText().toString(), R.string.txt_thin);
        } else if (id == R.id.func6) {
            openZodiac(6, snakeText.getText().toString(), R.string.txt_ti);
        } else if (id == R.id.func7) {
            openZodiac(7, horseText.getText().toString(), R.string.txt_ngo);
        } else if (id == R.id.func8) {
            openZodiac(8, sheepText.getText().toString(), R.string.txt_mui);
        } else if (id == R.id.func9) {
            openZodiac(9, monkeyText.getText().toString(), R.string.txt_than);
        } else if (id == R.id.func10) {
            openZodiac(10, roosterText.getText().toString(), R.string.txt_dau);
        } else if (id == R.id.func11) {
            openZodiac(11, dogText.getText().toString(), R.string.txt_tuat);
        } else if (id == R.id.func12) {
            openZodiac(12, pigText.getText().toString(), R.string.txt_hoi);
        }
    }
}
