/*
 * Fragment with icons that promote other apps. Tapping one calls AppUtils.showAppPromo with that
 * app's package, name, description and image resources. The tuvi icon is always wired. Three more
 * get a listener only under a Vietnamese default locale and otherwise ignore taps. On every resume
 * the root view is registered with ActivityTracker.
 */
package e.g.a.a.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tuvi.congiap2016.phongthuy.BaseActivity;
import com.tuvi.congiap2016.phongthuy.R;

import app.util.AppUtils;

import app.shared.lib.core.tracking.ActivityTracker;

import java.util.Locale;

public class AppsFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public ImageView tuviButton;


    /**
     * Must run before setClickListeners, which uses the tuviButton field set here.
     */
    public void bindViews() {
        tuviButton = (ImageView) rootView.findViewById(R.id.functuvi);
        String lang = Locale.getDefault().getLanguage();
        System.out.println("lang "+lang);
        // The other apps are only offered in Vietnamese.
        if ("vi".equals(lang)) {
            ImageView gieoqueButton = (ImageView) rootView.findViewById(R.id.funcgieoque);
            ImageView vankhanButton = (ImageView) rootView.findViewById(R.id.funcvankhan);
            ImageView lichButton = (ImageView) rootView.findViewById(R.id.funclich);
            vankhanButton.setOnClickListener(this);
            gieoqueButton.setOnClickListener(this);
            lichButton.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is set in onCreateView, which the fragment lifecycle runs before onResume.
        ActivityTracker.getInstance().attachView(requireActivity(), rootView);
    }

    public void setClickListeners() {
        tuviButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.horoscope_fragment, container, false);
        bindViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the tuvi branch can run outside a Vietnamese locale, because bindViews wires the
        // other three ids only then.
        int id = view.getId();
        // Each cast throws ClassCastException unless requireActivity() returns a BaseActivity.
        if (id == R.id.functuvi) {
            // Each branch passes the same four resources in the same order: package string, app
            // name, description text and drawable.
            AppUtils.showAppPromo((BaseActivity) requireActivity(), getString(R.string.package_tuvi), getString(R.string.tuvi_app),
                    getString(R.string.app_tuvi_content), R.drawable.ic_tuvi);
        } else if (id == R.id.funcvankhan) {
            AppUtils.showAppPromo((BaseActivity) requireActivity(), getString(R.string.package_vankhan), getString(R.string.khannom_app),
                    getString(R.string.app_vankhan_content), R.drawable.vankhan);
        } else if (id == R.id.funcgieoque) {
            AppUtils.showAppPromo((BaseActivity) requireActivity(), getString(R.string.package_gieoque), getString(R.string.app_gieoque),
                    getString(R.string.app_gieoque_content), R.drawable.ic_gieoque);
        } else if (id == R.id.funclich) {
            AppUtils.showAppPromo((BaseActivity) requireActivity(), getString(R.string.package_lich), getString(R.string.app_lich),
                    getString(R.string.app_lich_content), R.drawable.boi_ngaytotxau);
        }
    }
}
