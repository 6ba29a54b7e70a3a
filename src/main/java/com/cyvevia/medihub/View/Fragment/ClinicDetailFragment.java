/*
 * Shows the details of one clinic: its name, doctors, hotline, address, opening hours for four day
 * groups, remarks and a map marker. The clinic arrives as JSON in the fragment arguments.
 * onCreateView binds the views, loads the language JSON, reads the theme and arguments, and sets
 * up MainActivity's shared toolbar. It then styles and fills the views, attaches the map and wires
 * the click handlers, in that order. Directions, calls and the map's info window open other apps
 * through intents. navigateBack restores the list title for the clinic type and pops the top
 * back-stack entry.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ClinicListItem;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ClinicDetailFragment extends Fragment {
    // Butterknife binding
    @BindView(R.id.txt_cl_name)
    TextView txt_cl_name;
    @BindView(R.id.txt_cl_doctors)
    TextView txt_cl_doctors;
    @BindView(R.id.txt_cl_address)
    TextView txt_cl_address;
    @BindView(R.id.txt_cl_hotline)
    TextView txt_cl_hotline;
    @BindView(R.id.tv_cl_hours)
    TextView tv_cl_hours;
    @BindView(R.id.txt_cl_note)
    TextView txt_cl_note;
    @BindView(R.id.txt_note_des)
    TextView txt_note_des;
    @BindView(R.id.cl_icon)
    ImageView cl_icon;
    @BindView(R.id.cl_hours_icon)
    ImageView cl_hours_icon;
    @BindView(R.id.remarks_icon)
    ImageView remarks_icon;
    @BindView(R.id.cl_hotline_icon)
    ImageView cl_hotline_icon;
    @BindView(R.id.fm_dir)
    FrameLayout fm_dir;
    @BindView(R.id.fm_call)
    FrameLayout fm_call;
    @BindView(R.id.txt_direction)
    TextView txt_direction;
    @BindView(R.id.txt_call)
    TextView txt_call;
    @BindView(R.id.txt_weekdays)
    TextView txt_weekdays;
    @BindView(R.id.txt_wd_morning)
    TextView txt_wd_morning;
    @BindView(R.id.txt_wd_afternoon)
    TextView txt_wd_afternoon;
    @BindView(R.id.txt_wd_night)
    TextView txt_wd_night;
    @BindView(R.id.txt_saturday)
    TextView txt_saturday;
    @BindView(R.id.txt_st_morning)
    TextView txt_st_morning;
    @BindView(R.id.txt_st_afternoon)
    TextView txt_st_afternoon;
    @BindView(R.id.txt_st_night)
    TextView txt_st_night;
    @BindView(R.id.txt_sunday)
    TextView txt_sunday;
    @BindView(R.id.txt_sd_morning)
    TextView txt_sd_morning;
    @BindView(R.id.txt_sd_afternoon)
    TextView txt_sd_afternoon;
    @BindView(R.id.txt_sd_night)
    TextView txt_sd_night;
    @BindView(R.id.txt_public_holidays)
    TextView txt_public_holidays;
    @BindView(R.id.txt_pl_morning)
    TextView txt_pl_morning;
    @BindView(R.id.txt_pl_afternoon)
    TextView txt_pl_afternoon;
    @BindView(R.id.txt_pl_night)
    TextView txt_pl_night;
    @BindView(R.id.txt_remark_content)
    TextView txt_remark_content;
    @BindView(R.id.txt_remarks)
    TextView txt_remarks;
    @BindView(R.id.ln_clinic_details)
    LinearLayout ln_clinic_details;
    @BindView(R.id.ln_clinic_hours)
    LinearLayout ln_clinic_hours;
    @BindView(R.id.ln_weekdays)
    LinearLayout ln_weekdays;
    @BindView(R.id.ln_saturday)
    LinearLayout ln_saturday;
    @BindView(R.id.ln_sunday)
    LinearLayout ln_sunday;
    @BindView(R.id.ln_public_holidays)
    LinearLayout ln_public_holidays;
    @BindView(R.id.ln_clinic_remarks)
    LinearLayout ln_clinic_remarks;
    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    // Data variables
    String languageCode;
    String languageJson;
    /**
     * Parsed from a raw JSON resource in loadLanguage; navigateBack and populateViews read titles
     * and footer text from it, so it must be loaded before either runs.
     */
    private LanguageRetunObj languageData;
    int languageResId;
    /**
     * Deserialized from the "array" argument; it supplies coordinates, name and address for the
     * map and the address used to pick the dialing prefix.
     */
    ClinicListItem clinicItem;
    /**
     * Positional field list taken from clinicItem: index 0 name, 1 doctors, 2 phone, 3 address,
     * then hours and remarks at offsets that depend on listMode.
     */
    List<String> clinicDetails;
    /**
     * Argument key under which the caller passes the clinic category used by navigateBack.
     */
    String typeArgKey = "type";
    List<MemberList> memberList = new ArrayList<>();

    // UI elements
    Toolbar toolbar;
    ImageView backButton;
    AppThemeObj appTheme;

    /**
     * Fixed coordinates held as a LatLng and, below, as strings; setupMap centres on the clinic's
     * own coordinates, not these.
     */
    LatLng defaultLatLng = new LatLng(1.298427, 103.782592);
    String defaultLatitude = String.valueOf(defaultLatLng.latitude);
    String defaultLongitude = String.valueOf(defaultLatLng.longitude);
    /**
     * Built at construction from the default coordinates, giving "1.298427,103.782592".
     */
    String clinicInfo = defaultLatitude + "," + defaultLongitude;
    /**
     * Set from clinicDetails index 2 in populateViews; the call and hotline handlers do nothing
     * while it is null.
     */
    String phoneNumber;
    private SupportMapFragment mapFragment;
    /**
     * Matched case-sensitively in navigateBack against "Gp", "Physio", "Specialist", "Dental",
     * "Tcm" and "WICA"; the empty default falls to the search-result title.
     */
    String clinicType = "";
    /**
     * Only the exact value "All" switches populateViews to the shorter field layout; empty or any
     * other value uses the longer one.
     */
    String listMode = "";
    /**
     * Public and set only through newInstance; nothing shown here reads it.
     */
    public Fragment parentFragment = null;
    /**
     * Factory that keeps a reference to the calling fragment; arguments must still be set
     * separately before the view is created.
     */
    public static ClinicDetailFragment newInstance(Fragment parentFragment) {
        ClinicDetailFragment fragment = new ClinicDetailFragment();
        fragment.parentFragment = parentFragment;
        return fragment;
    }

    /**
     * Resets MainActivity's title to the list this clinic came from, then removes the top
     * back-stack entry. The back stack must hold at least one entry, since the last index is count
     * - 1.
     */
    public void navigateBack(){
        switch (clinicType) {
            case "Gp":
                ((MainActivity) getActivity()).setTitleText(languageData.getClinics().getGp().getTitle());
                break;
            case "Physio":
                ((MainActivity) getActivity()).setTitleText(languageData.getClinics().getPhysio().getTitle());
                break;
            case "Specialist":
                ((MainActivity) getActivity()).setTitleText(languageData.getClinics().getSpecialist().getTitle());
                break;
            case "Dental":
                ((MainActivity) getActivity()).setTitleText(languageData.getClinics().getDental().getTitle());
                break;
            case "Tcm":
                ((MainActivity) getActivity()).setTitleText(languageData.getClinics().getTcm().getTitle());
                break;
            case "WICA":
                ((MainActivity) getActivity()).setTitleText(languageData.getClinics().getWica().getTitle());
                break;
            // Any type outside the six known categories, including the empty default, gets a fixed
            // English title rather than a translated one.
            default:
                ((MainActivity) getActivity()).setTitleText("Search Result");
        }

        FragmentManager fm = getFragmentManager();
        int count = fm.getBackStackEntryCount();
        // Takes the most recent entry; POP_BACK_STACK_INCLUSIVE pops that entry itself rather than
        // only the ones above it.
        FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
        fm.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_clinic_detail, container, false);
        // Must run before any @BindView field is touched; every later step in this method uses
        // those views.
        ButterKnife.bind(this, view);
        // Registers this fragment as MainActivity's current one through a static field shared
        // across the activity.
        MainActivity.currentFragment = this;
        loadLanguage();
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        memberList.addAll(realmDbHelper.getAllMembers());
        // Clears the stored "position" preference each time this view is created.
        PrefUtils.remove(getActivity(), "position");
        // May be null; applyTheme skips all styling in that case.
        appTheme = realmDbHelper.getAppTheme();

        // Receive data passed to fragment
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, clinicDetails stays null and populateViews fails on its first
            // get, so callers must pass the "array" argument.
            Gson gson = new Gson();
            String jsonData = bundle.getString("array");
            // If the JSON string is null, Gson returns null, and clinicDetails is then left unset.
            clinicItem = gson.fromJson(jsonData, ClinicListItem.class);
            if(clinicItem!=null){
                clinicDetails = clinicItem.getData();
            }
            // Optional arguments: a missing key keeps the empty-string defaults instead of storing
            // null, so the later equals and switch calls stay valid.
            if(bundle.getString("listMode")!=null){
                listMode = bundle.getString("listMode");
            }
            if(bundle.getString(typeArgKey)!=null){
                clinicType = bundle.getString(typeArgKey);
            }
        }

        // Initialize toolbar
        try {
            // The back button and toolbar live in MainActivity's layout, not this fragment's. They
            // are looked up through the static instance, and any failure is only logged.
            backButton = (ImageView) MainActivity.instance.findViewById(R.id.img_back);
            toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_nav_icon);
            // Re-registers the toolbar with the activity after its navigation icon is replaced.
            MainActivity.instance.setupToolbar(toolbar, 0);
            toolbar.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the toolbar lookup because it tints backButton and the toolbar's navigation
        // icon.
        applyTheme();
        populateViews();
        // Placed after populateViews; the map callback fires later, once the map is ready.
        setupMapFragment();
        setupClickListeners();

        return view;
    }

    /**
     * Binds the directions and call frames, the hotline text, and the shared back button, which
     * defers to the activity's back handling.
     */
    private void setupClickListeners(){
        fm_dir.setOnClickListener(view-> openDirections(view));
        fm_call.setOnClickListener(view-> callClinic(view));
        txt_cl_hotline.setOnClickListener(view-> dialHotline(view));
        backButton.setOnClickListener(view -> MainActivity.instance.onBackPressed());
    }

    /**
     * Requests turn-by-turn navigation to the clinic's raw lat/lng strings. The intent is limited
     * to the Google Maps package.
     */
    private void openDirections(View v){
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+clinicItem.getLat()+","+clinicItem.getLng());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Opens the dialer with the phone text exactly as stored, with no country prefix or cleanup;
     * ACTION_DIAL shows the number without placing the call.
     */
    private void callClinic(View v){
        if(phoneNumber!=null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            getActivity().startActivity(intent);
        }
    }

    /**
     * Picks a country prefix from the address. A case-insensitive "SINGAPORE" match gets +65
     * followed by the stored text unchanged. Every other address gets +60 followed by a cleaned-up
     * slice of the number.
     */
    private void dialHotline(View v){
        if(phoneNumber!=null) {
            Intent intent = null;
            if (!clinicItem.getAddress().toUpperCase().contains("SINGAPORE")) {
                int start = 0, end = 0;
                // start becomes the index of the first digit, and stays 0 if the text has no
                // digits.
                for (int i = 0; i < phoneNumber.length(); i++) {
                    char currentChar = phoneNumber.charAt(i);
                    if (Character.isDigit(currentChar)) {
                        start=i;
                        break;
                    }
                }
                // end becomes the index of the first character above '9', such as a letter, or the
                // full length if there is none. The dash, space and plus checks never matter here,
                // since all three sort below '9'.
                for(int i = 0; i < phoneNumber.length(); i++){
                    char currentChar = phoneNumber.charAt(i);
                    if (currentChar > '9' && currentChar != '-' && currentChar != ' ' && currentChar != '+') {
                        end = i;
                        break;
                    } else {
                        if(i == phoneNumber.length()-1){
                            end = i + 1;
                        }
                    }
                }
                // Drops a leading country code "6x" (two characters) or a leading trunk zero (one
                // character) before +60 is added. For "03-1234 5678 ext 2", start is 0, then 1,
                // and end is 13 at the 'e'. The slice is "3-1234 5678 ", which dials
                // tel:+60312345678.
                if (phoneNumber.charAt(start) == '6') {
                    start = start + 2;
                } else if (phoneNumber.charAt(start) == '0') {
                    start = start + 1;
                }
                // Keeps only the slice from start to end, then strips dashes, plus signs and spaces
                // so the result can follow the prefix directly.
                String phone = phoneNumber.substring(start, end);
                phone = phone.replace("-", "");
                phone = phone.replace("+", "");
                phone = phone.replace(" ", "");
                // For "+60 3-1234 5678", start is 1 at the '6' and then 3; end is 15, the full
                // length. The slice " 3-1234 5678" cleans to "312345678".
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+60" + phone));
            } else {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+65" + phoneNumber));
            }
            getActivity().startActivity(intent);
        }
    }


    /**
     * Configures the ready map: a marker at the clinic with its info window opened, the camera
     * placed directly at zoom 14, and a tap on the window opening Maps. The lat/lng strings must
     * parse as doubles.
     */
    private void setupMap(GoogleMap googleMap) {
        LatLng clinicLatLng = new LatLng(Double.parseDouble(clinicItem.getLat()),Double.parseDouble(clinicItem.getLng()));
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Adds 200 px of top padding, which shifts the map controls and the camera's visual centre
        // down by that amount.
        googleMap.setPadding(0,200,0,0);
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker arg0) {
                // Returning null here keeps the default window frame and asks for custom contents
                // from getInfoContents.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View v = null;
                try{
                    // Fills the custom layout with the marker's title (clinic name) and snippet
                    // (address). If inflation fails, only the message is printed and null is
                    // returned, which falls back to the default contents.
                    v = getLayoutInflater().inflate(R.layout.custom_infowindow, null);
                    TextView clinicTxt = ((TextView)v.findViewById(R.id.clinicTxt));
                    clinicTxt.setText(marker.getTitle());
                    TextView addressTxt = ((TextView)v.findViewById(R.id.addressTxt));
                    addressTxt.setText(marker.getSnippet());
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

                return v;
            }
        });
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(clinicLatLng);
        markerOptions.title(clinicItem.getName());
        markerOptions.snippet(clinicItem.getAddress());

        // Opening the info window right away shows the name and address without a tap on the
        // marker.
        googleMap.addMarker(markerOptions).showInfoWindow();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition
                (CameraPosition.fromLatLngZoom(clinicLatLng, 14)));
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                // Builds a geo: URI centred on the clinic that also queries the same coordinates,
                // so Maps shows a pin there.
                String uri = "geo:" + clinicLatLng.latitude + "," + clinicLatLng.longitude +
                        "?q=" + clinicLatLng.latitude + "," + clinicLatLng.longitude;
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });
    }

    /**
     * Applies theme colours only for the theme fields that are non-null and non-empty. Each value
     * goes to Color.parseColor, which throws IllegalArgumentException for a string it cannot
     * parse.
     */
    private void applyTheme(){
        if(appTheme!=null){
            // The primary colour tints the four section icons and the back button, colours every
            // detail and hours label, and tints the toolbar icon.
            if(appTheme.getPrimaryColor()!=null && !appTheme.getPrimaryColor().isEmpty()){
                ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                ImageViewCompat.setImageTintList(cl_icon, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                ImageViewCompat.setImageTintList(cl_hours_icon, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                ImageViewCompat.setImageTintList(remarks_icon, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                ImageViewCompat.setImageTintList(cl_hotline_icon, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                txt_cl_note.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_note_des.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_cl_name.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_cl_doctors.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_cl_address.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_cl_hotline.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                tv_cl_hours.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_weekdays.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_wd_morning.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_wd_afternoon.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_wd_night.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_saturday.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_st_morning.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_st_afternoon.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_st_night.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_sunday.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_sd_morning.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_sd_afternoon.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_sd_night.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_public_holidays.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_pl_morning.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_pl_afternoon.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_pl_night.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_remarks.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txt_remark_content.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                // DrawableCompat.wrap lets the tint apply on older platform versions. The toolbar
                // is then re-registered so the activity picks up the new icon; failures are only
                // logged.
                try {
                    Drawable navIcon = AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon);
                    Drawable wrappedNavIcon = DrawableCompat.wrap(navIcon);
                    DrawableCompat.setTint(wrappedNavIcon, Color.parseColor(appTheme.getPrimaryColor()));
                    toolbar.setNavigationIcon(wrappedNavIcon);
                    MainActivity.instance.setupToolbar(toolbar, 0);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            if(appTheme.getFooterBG()!=null && !appTheme.getFooterBG().isEmpty()){
                ln_copyright.setBackgroundColor(Color.parseColor(appTheme.getFooterBG()));
            }
            if(appTheme.getFooterTxt()!=null && !appTheme.getFooterTxt().isEmpty()){
                txt_copyright.setTextColor(Color.parseColor(appTheme.getFooterTxt()));
            }
            // Swaps the clinic, hours and remarks icons for theme-defined glyphs at size 18 in the
            // primary colour. Labels are matched as written, including the trailing space in the
            // first one; if no entry matches, the layout's icon stays.
            if(appTheme.getIconsList()!=null && appTheme.getIconsList().size()>0){
                IconsObj iconItem = IconUtils.findIconByCategoryAndLabel("Clinic Info", "Clinic-medical ", appTheme.getIconsList());
                if (iconItem != null) {
                    IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(),iconItem.getIconRef(),appTheme.getPrimaryColor(),18);
                    cl_icon.setImageDrawable(drawable);
                }
                iconItem = IconUtils.findIconByCategoryAndLabel("Clinic Info", "Clock", appTheme.getIconsList());
                if (iconItem != null) {
                    IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(),iconItem.getIconRef(),appTheme.getPrimaryColor(),18);
                    cl_hours_icon.setImageDrawable(drawable);
                }
                iconItem = IconUtils.findIconByCategoryAndLabel("Clinic Info", "Bell", appTheme.getIconsList());
                if (iconItem != null) {
                    IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(),iconItem.getIconRef(),appTheme.getPrimaryColor(),18);
                    remarks_icon.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Reuses a map fragment already in the child manager under R.id.clinic_map, or creates and
     * commits a new one. Both paths register setupMap as the ready callback.
     */
    private void setupMapFragment(){
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.clinic_map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.clinic_map, mapFragment);
            ft.commit();
            // getMapAsync does not wait for the commit; the callback is delivered once the map is
            // initialized.
            mapFragment.getMapAsync(googleMap -> setupMap(googleMap));
        } else {
            // The map fragment already exists
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    setupMap(googleMap);
                }
            });
        }

    }

    /**
     * Sets fonts, fixed English headings and the clinic's field values. The hours and remarks are
     * read from clinicDetails at positions that depend on listMode.
     */
    @SuppressLint("SetTextI18n")
    private void populateViews() {
        // Load fonts
        txt_cl_name.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_cl_doctors.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_cl_hotline.setTypeface(AppUtils.loadMontserratBold(getContext()));
        tv_cl_hours.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_weekdays.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_saturday.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_sunday.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_public_holidays.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_remarks.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_cl_note.setTypeface(AppUtils.loadMontserratBold(getContext()));

        txt_cl_address.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_wd_morning.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_wd_afternoon.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_wd_night.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_st_morning.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_st_afternoon.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_st_night.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_sd_morning.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_sd_afternoon.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_sd_night.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_pl_morning.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_pl_afternoon.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_pl_night.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_remark_content.setTypeface(AppUtils.loadMontserratLight(getContext()));
        // getContext() can be null when the fragment is detached; only the footer fonts are
        // guarded against that.
        Context context = getContext();
        if(context!=null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
        ((MainActivity) getActivity()).setTitleText("Clinic Info");

        txt_cl_name.setText(clinicDetails.get(0));
        // A '~' in the doctors field separates names, and each one becomes a new line.
        txt_cl_doctors.setText(clinicDetails.get(1).replace("~","\n"));
        txt_cl_address.setText(clinicDetails.get(3));
        txt_cl_hotline.setText(clinicDetails.get(2));
        // The same index 2 value is shown as the hotline text and kept for the call and hotline
        // handlers.
        phoneNumber = clinicDetails.get(2);

        // Setting specific texts for clinic info sections
        tv_cl_hours.setText("Clinic Hours");

        txt_weekdays.setText("Weekdays");
        txt_saturday.setText("Saturday");
        txt_sunday.setText("Sunday");
        txt_public_holidays.setText("Public Holidays");
        txt_remarks.setText("Remarks");
        // The "All" layout starts the hours at index 6, and every other mode starts them at 9, a
        // shift of three. After that, each day group holds morning, afternoon and night in turn,
        // with remarks after the four groups. The list must hold at least 19 or 22 entries
        // respectively.
        if (listMode.equals("All")) {
            txt_wd_morning.setText("Morning: " + clinicDetails.get(6));
            txt_wd_afternoon.setText("Afternoon: " + clinicDetails.get(7));
            txt_wd_night.setText("Night: " + clinicDetails.get(8));
            txt_st_morning.setText("Morning: " + clinicDetails.get(9));
            txt_st_afternoon.setText("Afternoon: " + clinicDetails.get(10));
            txt_st_night.setText("Night: " + clinicDetails.get(11));
            txt_sd_morning.setText("Morning: " + clinicDetails.get(12));
            txt_sd_afternoon.setText("Afternoon: " + clinicDetails.get(13));
            txt_sd_night.setText("Night: " + clinicDetails.get(14));
            txt_pl_morning.setText("Morning: " + clinicDetails.get(15));
            txt_pl_afternoon.setText("Afternoon: " + clinicDetails.get(16));
            txt_pl_night.setText("Night: " + clinicDetails.get(17));
            txt_remark_content.setText(clinicDetails.get(18));
        }else{
            // Same order as the branch above, shifted by three: weekdays 9–11, Saturday 12–14,
            // Sunday 15–17, holidays 18–20, remarks 21.
            txt_wd_morning.setText("Morning: " + clinicDetails.get(9));
            txt_wd_afternoon.setText("Afternoon: " + clinicDetails.get(10));
            txt_wd_night.setText("Night: " + clinicDetails.get(11));
            txt_st_morning.setText("Morning: " + clinicDetails.get(12));
            txt_st_afternoon.setText("Afternoon: " + clinicDetails.get(13));
            txt_st_night.setText("Night: " + clinicDetails.get(14));
            txt_sd_morning.setText("Morning: " + clinicDetails.get(15));
            txt_sd_afternoon.setText("Afternoon: " + clinicDetails.get(16));
            txt_sd_night.setText("Night: " + clinicDetails.get(17));
            txt_pl_morning.setText("Morning: " + clinicDetails.get(18));
            txt_pl_afternoon.setText("Afternoon: " + clinicDetails.get(19));
            txt_pl_night.setText("Night: " + clinicDetails.get(20));
            txt_remark_content.setText(clinicDetails.get(21));
        }
        txt_copyright.setText(languageData.getFooter().getCopyright());
    }

    /**
     * Maps the stored language code to a raw JSON resource: SCN, TCN, MAY and TA have their own
     * files, and any other code, including an unknown one, falls back to English.
     */
    private void loadLanguage(){
        languageCode = PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");
        if(languageCode.equals("SCN")){
            languageResId = R.raw.lang_scn;
        } else if(languageCode.equals("TCN")){
            languageResId = R.raw.lang_tcn;
        } else if(languageCode.equals("MAY")){
            languageResId = R.raw.lang_may;
        } else if(languageCode.equals("TA")){
            languageResId = R.raw.lang_ta;
        } else {
            languageResId = R.raw.lang_en;
        }
        // Reads the whole raw resource into a string, then Gson maps it onto LanguageRetunObj.
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        Gson gson = new Gson();
        languageData = gson.fromJson(languageJson, LanguageRetunObj.class);
    }
}
