package com.cyvevia.medihub.View.Fragment;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Data.CardsListAdapter;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MainItem;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.Utils.CustomWebView;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.MarkerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for MainItemBuilder item clicks and as the OTPFragment callback, so both
 * can call back into this fragment.
 */
public class HomeFragment extends Fragment implements  MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {
    /**
     * Static, so one value is shared by every HomeFragment instance rather than held per screen.
     * It reads false until some code sets it.
     */
    public static boolean isDashboardVisible;
    /**
     * ButterKnife fills these bound views when the layout is bound, so they stay null before
     * binding. They are left non-private because ButterKnife cannot inject private fields.
     */
    @BindView(R.id.edit_home_search)
    EditText edit_home_search;
    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;

       @BindView(R.id.fl_over_flow)
    FrameLayout fl_over_flow;

    @BindView(R.id.rlt_tap_flip)
    RelativeLayout rlt_tap_flip;
    @BindView(R.id.txt_company_name)
    TextView txt_company_name;
    @BindView(R.id.tv_tap_flip)
    TextView tv_tap_flip;
    @BindView(R.id.tv_tap_zoom)
    TextView tv_tap_zoom;
    @BindView(R.id.txt_patient_id)
    TextView txt_patient_id;

    @BindView(R.id.rlt_tap_zoom)
    RelativeLayout rlt_tap_zoom;

    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.tv_member_list)
    TextView tv_member_list;
    @BindView(R.id.tv_patient_id)
    TextView tv_patient_id;
    @BindView(R.id.ln_fu_card)
    LinearLayout ln_fu_card;
    @BindView(R.id.rl_home_main)
    RelativeLayout rl_home_main;
    @BindView(R.id.rl_grid_lower)
    LinearLayout rl_grid_lower;


    @BindView(R.id.txt_date)
    TextClock txt_date;
    @BindView(R.id.txt_client_name)
    TextView txt_client_name;
    @BindView(R.id.txt_patient_name)
    TextView txt_patient_name;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    @BindView(R.id.home_scroll)
    ScrollView home_scroll;


    @BindView(R.id.frm_card_list)
    RelativeLayout frm_card_list;
    @BindView(R.id.img_up0)
    LinearLayout img_up0;
    @BindView(R.id.img_up1)
    LinearLayout img_up1;
    @BindView(R.id.img_up2)
    LinearLayout img_up2;
    @BindView(R.id.img_row_grid_0)
    ImageView img_row_grid_0;
    @BindView(R.id.img_row_grid_1)
    ImageView img_row_grid_1;
    @BindView(R.id.img_row_grid_2)
    ImageView img_row_grid_2;

    @BindView(R.id.ll_sub_1)
    LinearLayout ll_sub_1;
    @BindView(R.id.ll_sub_2)
    LinearLayout ll_sub_2;
    @BindView(R.id.ll_sub_4)
    LinearLayout ll_sub_4;
    @BindView(R.id.ll_sub_5)
    LinearLayout ll_sub_5;
    @BindView(R.id.ll_sub_grid_1)
    LinearLayout ll_sub_grid_1;
    @BindView(R.id.ll_sub_grid_2)
    LinearLayout ll_sub_grid_2;
    @BindView(R.id.ll_sub_grid_3)
    LinearLayout ll_sub_grid_3;
    @BindView(R.id.ll_sub_grid_4)
    LinearLayout ll_sub_grid_4;
    @BindView(R.id.ll_sub_grid_5)
    LinearLayout ll_sub_grid_5;
    @BindView(R.id.ll_sub_grid_4_1)
    LinearLayout ll_sub_grid_4_1;
    @BindView(R.id.ll_sub_grid_4_2)
    LinearLayout ll_sub_grid_4_2;
    @BindView(R.id.ll_sub_grid_5_1)
    LinearLayout ll_sub_grid_5_1;
    @BindView(R.id.ll_sub_grid_5_2)
    LinearLayout ll_sub_grid_5_2;

    @BindView(R.id.ll_sub_grid_6)
    LinearLayout ll_sub_grid_6;
    @BindView(R.id.ll_sub_grid_7)
    LinearLayout ll_sub_grid_7;
    @BindView(R.id.rl_card)
    FrameLayout rl_card;
    @BindView(R.id.ll_row_grid_1)
    LinearLayout ll_row_grid_1;
    @BindView(R.id.ll_row_grid_2)
    LinearLayout ll_row_grid_2;
    @BindView(R.id.ll_row_grid_3)
    LinearLayout ll_row_grid_3;
    @BindView(R.id.ll_row_grid_4)
    LinearLayout ll_row_grid_4;
    @BindView(R.id.ll_row_grid_5)
    LinearLayout ll_row_grid_5;
    @BindView(R.id.layoutCardList)
    RelativeLayout layoutCardList;
    @BindView(R.id.tx_card_remark)
    TextView tx_card_remark;
    @BindView(R.id.img_card_back)
    ImageView img_card_back;
    @BindView(R.id.img_card_front)
    ImageView img_card_front;
    @BindView(R.id.fm_search)
    FrameLayout fm_search;
    @BindView(R.id.web_card)
    CustomWebView web_card;
    @BindView(R.id.txt_empty)
    TextView txt_empty;
    @BindView(R.id.v_flip)
    View v_flip;
    @BindView(R.id.rlt_card_back)
    RelativeLayout rlt_card_back;
    @BindView(R.id.ll_row_grid_over)
    LinearLayout ll_row_grid_over;


    private String userName;
    private String patientId;
    String patientNameValue;

    private AnimatorSet flipOutAnimator;
    private AnimatorSet flipInAnimator;
    private MarkerInterface hostCallbacks;
    LocationTracker cardHelper;
    private PositionListener cardListener;
    private RealmDbHelper cardFlipHelper;
    private CardsListAdapter cardsAdapter;



    /**
     * These collections start empty instead of null, so code that iterates them before any data
     * arrives sees no items rather than failing.
     */
    private ArrayList<MemberList> memberList = new ArrayList<>();
    private ArrayList<Patient> patientList = new ArrayList<>();
    private List<MainItem> gridItems = new ArrayList<>();
    private List<MainItem> clinicItems = new ArrayList<>();
    private List<MainItem> claimItems =  new ArrayList<>();
    private List<MainItem> eLogItems =  new ArrayList<>();

    private List<IconsObj> homeIcons = new ArrayList<>();
    private List<IconsObj> dropdownIcons = new ArrayList<>();
    private List<IconsObj> claimIcons = new ArrayList<>();


    String dialogKey = "dialog";
    String firstKey = "first";
    String tabKey = "tab";
    String typeKey = "type";

    View rootView, footerView;

    private String idType;
    private MultiCardReturnObj multiCard;
    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();
    /**
     * Defaults to 0 until a member is chosen.
     */
    private int currentMemberIndex;
    List<LFFamilyMemberList> familyMembers = new ArrayList<>();
    Patient patient = new Patient();

    /**
     * Card fields start as empty strings rather than null, so string operations on them do not
     * throw before a card is loaded.
     */
    private String cardNumber = "";
    private String cardRemark = "";
    private String cardCountry = "";

    String cardTypeValue;
    /**
     * Starts null rather than with a default member, so readers must handle the null case.
     */
    private LFFamilyMemberList selectedFamilyMember = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this fragment.
     * Building the fragment on a thread without a Looper throws, and posted work runs on the
     * constructing thread.
     */
    Handler handler = new Handler();
    private String cardSubtitle;
    int languageRawResId;
    String languageJson,languageCode;
    private boolean cardFlipped = false;

    public Dialog alertDialog;
    Dialog bankDialog;
    ProgressDialog progressDialog,syncDialog,loadingDialog,cardDialog;
    LanguageRetunObj language;
    Runnable pendingRefresh;
    AppThemeObj appTheme;

    Toolbar toolbar;

    int selectedIndex = 0;
    /**
     * The card-selection label starts with this fixed text.
     */
    String homeIcon = "",selectCardLabel = "SELECT E-CARD",bankHint = "";
  private AnimatorSet rightOutAnimator,rightInAnimator;

    /**
     * Receives the position of the card the user picks.
     */
    public interface PositionListener {
        void onCardSelected(int position);
    }

    public  interface PermissionCallback {

        void onPermissionResult(int result_PERMISSION_ALL);
    }
    /**
     * Public and unset here, so it is null until a caller assigns it and must be checked before
     * use.
     */
    public PermissionCallback permissionCallback;


}
