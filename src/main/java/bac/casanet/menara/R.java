package bac.casanet.menara;

public final class R {
	public static final class attr {
		public static final int show_pictures = 0x7f010000;
		public static final int extra_fields = 0x7f010001;
		public static final int title_bar_background = 0x7f010005;
		public static final int multi_select = 0x7f010007;
		public static final int radius_in_meters = 0x7f010008;
		public static final int results_limit = 0x7f010009;
		public static final int search_text = 0x7f01000a;
		public static final int show_search_box = 0x7f01000b;
		public static final int confirm_logout = 0x7f01000c;
		public static final int fetch_user_info = 0x7f01000d;
		public static final int login_text = 0x7f01000e;
		public static final int logout_text = 0x7f01000f;
		public static final int show_title_bar = 0x7f010002;
		public static final int done_button_background = 0x7f010006;
		public static final int is_cropped = 0x7f010011;
		public static final int preset_size = 0x7f010010;
		public static final int title_text = 0x7f010003;
		public static final int done_button_text = 0x7f010004;
	}
	public static final class color {
		public static final int ConcoursColor=0x7f060017;
		public static final int ConseilsColor=0x7f060016;
		public static final int HopitauxColor=0x7f060013;
		public static final int LaboColor=0x7f060014;
		public static final int CliniqueColor=0x7f060012;
		public static final int ActuColor=0x7f060015;
		public static final int com_facebook_loginview_text_color=0x7f060004;
		public static final int com_facebook_blue=0x7f060000;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060002;
		public static final int MedecinColor=0x7f060011;
		public static final int whitecolor=0x7f060009;
		public static final int redColor=0x7f06000b;
		public static final int yellow=0x7f06000a;
		public static final int colorNormal=0x7f06000f;
		public static final int blackcolor=0x7f060008;
		public static final int ecoletitlecolor=0x7f060006;
		public static final int abricot=0x7f060010;
		public static final int articledatecolor=0x7f06000e;
		public static final int descriptioncolor=0x7f060007;
		public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060001;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060003;
		public static final int niceblue=0x7f06000c;
		public static final int articletitlecolor=0x7f060005;
		public static final int green=0x7f06000d;
	}
	public static final class dimen {
		public static final int padding_small=0x7f07000c;
		public static final int com_facebook_loginview_padding_right=0x7f070003;
		public static final int com_facebook_loginview_width=0x7f070006;
		public static final int com_facebook_loginview_text_size=0x7f070008;
		public static final int com_facebook_loginview_padding_left=0x7f070002;
		public static final int com_facebook_loginview_padding_bottom=0x7f070005;
		public static final int padding_large=0x7f07000e;
		public static final int padding_medium=0x7f07000d;
		public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000a;
		public static final int com_facebook_loginview_padding_top=0x7f070004;
		public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f070001;
		public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000b;
		public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f070000;
		public static final int com_facebook_loginview_height=0x7f070007;
		public static final int com_facebook_profilepictureview_preset_size_small=0x7f070009;
	}
	public static final class drawable {
		public static final int ic_action_search=0x7f020047;
		public static final int com_facebook_picker_list_selector_disabled=0x7f02002a;
		public static final int searshbtnviolet=0x7f020059;
		public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020032;
		public static final int txt=0x7f02005f;
		public static final int com_facebook_picker_item_background=0x7f020024;
		public static final int com_facebook_picker_list_focused=0x7f020025;
		public static final int com_facebook_picker_list_selector_background_transition=0x7f020029;
		public static final int com_facebook_top_background=0x7f020030;
		public static final int com_facebook_close=0x7f02001a;
		public static final int com_facebook_logo=0x7f020023;
		public static final int formationsicone=0x7f02003e;
		public static final int retourvers=0x7f020056;
		public static final int com_facebook_list_divider=0x7f02001c;
		public static final int com_facebook_loginbutton_blue_pressed=0x7f020021;
		public static final int com_facebook_button_check=0x7f020014;
		public static final int com_facebook_button_check_off=0x7f020015;
		public static final int com_facebook_picker_list_pressed=0x7f020027;
		public static final int resultatbtn=0x7f020051;
		public static final int com_facebook_top_button=0x7f020031;
		public static final int com_facebook_button_grey_pressed=0x7f020019;
		public static final int com_facebook_picker_list_selector=0x7f020028;
		public static final int com_facebook_icon=0x7f02001b;
		public static final int com_facebook_picker_top_button=0x7f02002b;
		public static final int com_facebook_loginbutton_blue_focused=0x7f02001f;
		public static final int com_facebook_button_check_on=0x7f020016;
		public static final int ic_launcher=0x7f020048;
		public static final int com_facebook_loginbutton_blue_normal=0x7f020020;
		public static final int splash=0x7f02005a;
		public static final int com_facebook_button_grey_focused=0x7f020017;
		public static final int com_facebook_button_grey_normal=0x7f020018;
		public static final int com_facebook_picker_list_longpressed=0x7f020026;
		public static final int com_facebook_profile_default_icon=0x7f02002d;
		public static final int com_facebook_loginbutton_silver=0x7f020022;
		public static final int com_facebook_profile_picture_blank_square=0x7f02002f;
		public static final int com_facebook_list_section_header_background=0x7f02001d;
		public static final int com_facebook_profile_picture_blank_portrait=0x7f02002e;
		public static final int defaultmin=0x7f020038;
		public static final int actualitebtn=0x7f020000;
		public static final int actualitesicones=0x7f020001;
		public static final int apropos=0x7f020002;
		public static final int aproposcasetxt=0x7f020003;
		public static final int apropostitre=0x7f020004;
		public static final int apropostxt=0x7f020005;
		public static final int areastudent=0x7f020006;
		public static final int arrowbas=0x7f020007;
		public static final int bac2012titre=0x7f020008;
		public static final int bg=0x7f020009;
		public static final int bgcodenational=0x7f02000a;
		public static final int bgnote=0x7f02000b;
		public static final int btnhome=0x7f02000c;
		public static final int btninfo=0x7f02000d;
		public static final int btntelephonevert=0x7f02000e;
		public static final int carretransparent=0x7f02000f;
		public static final int cellbackground=0x7f020010;
		public static final int champ=0x7f020011;
		public static final int champtext=0x7f020012;
		public static final int close=0x7f020013;
		public static final int com_facebook_loginbutton_blue=0x7f02001e;
		public static final int com_facebook_place_default_icon=0x7f02002c;
		public static final int concoursbtn=0x7f020033;
		public static final int concoursicone=0x7f020034;
		public static final int congra=0x7f020035;
		public static final int conseilsbtn=0x7f020036;
		public static final int conseilsicones=0x7f020037;
		public static final int facebook_icon=0x7f020039;
		public static final int facebookbtn=0x7f02003a;
		public static final int facebookicon=0x7f02003b;
		public static final int fb=0x7f02003c;
		public static final int formationsbtn=0x7f02003d;
		public static final int googleicon=0x7f02003f;
		public static final int googleplus=0x7f020040;
		public static final int header=0x7f020041;
		public static final int headerbleu=0x7f020042;
		public static final int headerorange=0x7f020043;
		public static final int headerorangefonce=0x7f020044;
		public static final int headervert=0x7f020045;
		public static final int headerviolet=0x7f020046;
		public static final int mailbtn=0x7f020049;
		public static final int menara=0x7f02004a;
		public static final int menarabacgris=0x7f02004b;
		public static final int menarabachome=0x7f02004c;
		public static final int parrowleft=0x7f02004d;
		public static final int parrowright=0x7f02004e;
		public static final int rechercherbtn=0x7f02004f;
		public static final int resultatbg=0x7f020050;
		public static final int resultaticone=0x7f020052;
		public static final int retourbleu=0x7f020053;
		public static final int retourorangefonce=0x7f020054;
		public static final int retourornage=0x7f020055;
		public static final int retourviolet=0x7f020057;
		public static final int searshbtnvert=0x7f020058;
		public static final int success=0x7f02005b;
		public static final int successfilicitation=0x7f02005c;
		public static final int twitter=0x7f02005d;
		public static final int twittericon=0x7f02005e;
		public static final int txt2=0x7f020060;
		public static final int txtfield=0x7f020061;
		public static final int voirplus=0x7f020062;
	}
	public static final class id {
		public static final int button2=0x7f04005d;
		public static final int large=0x7f040002;
		public static final int button3=0x7f04006e;
		public static final int normal=0x7f040001;
		public static final int picker_subtitle=0x7f04002f;
		public static final int search_box=0x7f04002e;
		public static final int com_facebook_picker_title_bar=0x7f04002c;
		public static final int com_facebook_picker_title_bar_stub=0x7f04002b;
		public static final int com_facebook_placepickerfragment_search_box_stub=0x7f04002d;
		public static final int imageButton4=0x7f040009;
		public static final int com_facebook_picker_image=0x7f040023;
		public static final int com_facebook_picker_list_view=0x7f04001e;
		public static final int imageButton9=0x7f04000b;
		public static final int com_facebook_picker_activity_circle=0x7f04001f;
		public static final int com_facebook_login_activity_progress_bar=0x7f040020;
		public static final int com_facebook_picker_list_section_header=0x7f040027;
		public static final int com_facebook_picker_checkbox_stub=0x7f040026;
		public static final int com_facebook_usersettingsfragment_logo_image=0x7f040030;
		public static final int imageButton2=0x7f040007;
		public static final int com_facebook_usersettingsfragment_login_button=0x7f040032;
		public static final int textView1=0x7f040048;
		public static final int imageButton3=0x7f040008;
		public static final int textView2=0x7f040068;
		public static final int button1=0x7f040061;
		public static final int button5=0x7f040036;
		public static final int com_facebook_picker_title=0x7f040025;
		public static final int com_facebook_picker_row_activity_circle=0x7f040021;
		public static final int com_facebook_picker_checkbox=0x7f040022;
		public static final int com_facebook_usersettingsfragment_profile_name=0x7f040031;
		public static final int imageButton1=0x7f040005;
		public static final int imageButton10=0x7f04000c;
		public static final int small=0x7f040000;
		public static final int com_facebook_picker_done_button=0x7f040029;
		public static final int _textView1=0x7f040039;
		public static final int adescription=0x7f040044;
		public static final int adresse=0x7f040033;
		public static final int aimage=0x7f040040;
		public static final int atitle=0x7f040041;
		public static final int aville=0x7f040042;
		public static final int bannerLinearLayout=0x7f040012;
		public static final int bar=0x7f040003;
		public static final int btnSearch1=0x7f040053;
		public static final int centerTextView=0x7f04001a;
		public static final int centerleftArrow=0x7f040018;
		public static final int centerrighttArrow=0x7f04001b;
		public static final int checkBox1=0x7f040051;
		public static final int com_facebook_picker_divider=0x7f04002a;
		public static final int com_facebook_picker_profile_pic_stub=0x7f040024;
		public static final int com_facebook_picker_top_bar=0x7f040028;
		public static final int dateArticle=0x7f040043;
		public static final int dessL=0x7f040014;
		public static final int ecoleAdresse=0x7f040034;
		public static final int ecoleTitle=0x7f040037;
		public static final int editText1=0x7f040052;
		public static final int enSavoirPlusBtn=0x7f04003d;
		public static final int headerRelative=0x7f040046;
		public static final int imageButton11=0x7f04000d;
		public static final int imageButton6=0x7f04000a;
		public static final int imageView1=0x7f040006;
		public static final int imageView2=0x7f04004c;
		public static final int include2=0x7f04000e;
		public static final int include3=0x7f04003b;
		public static final int include4=0x7f04003c;
		public static final int leftArrow=0x7f040019;
		public static final int leftLinearLayout=0x7f040011;
		public static final int leftLinearLayout1=0x7f040017;
		public static final int linearLay=0x7f040016;
		public static final int linearLayout1=0x7f040055;
		public static final int linearLayout10=0x7f04005a;
		public static final int linearLayout11=0x7f04005b;
		public static final int linearLayout12=0x7f04005c;
		public static final int linearLayout13=0x7f04005e;
		public static final int linearLayout14=0x7f04005f;
		public static final int linearLayout2=0x7f040056;
		public static final int linearLayout3=0x7f04004a;
		public static final int linearLayout4=0x7f04004b;
		public static final int linearLayout5=0x7f04004d;
		public static final int linearLayout6=0x7f040057;
		public static final int linearLayout7=0x7f04006d;
		public static final int linearLayout8=0x7f040058;
		public static final int linearLayout9=0x7f040059;
		public static final int linearSuperSecteur=0x7f04003a;
		public static final int listView1=0x7f04000f;
		public static final int pharmaVille=0x7f040038;
		public static final int principalBannerLinearLayout=0x7f040010;
		public static final int principalLayout=0x7f040004;
		public static final int principalLinear=0x7f04003e;
		public static final int principalLinearLayout=0x7f040054;
		public static final int real_view_switcher=0x7f040015;
		public static final int refresh=0x7f040047;
		public static final int relativeLayout1=0x7f040060;
		public static final int relativeLayout2=0x7f040062;
		public static final int relativeLayout3=0x7f040063;
		public static final int relativeLayout4=0x7f040066;
		public static final int resultLinearLayout=0x7f040065;
		public static final int rightArrow=0x7f04001c;
		public static final int rightLinearLayout=0x7f040013;
		public static final int rightLinearLayout1=0x7f04001d;
		public static final int specialiteRelativeLayoute=0x7f04004e;
		public static final int spinner1=0x7f04004f;
		public static final int spinner2=0x7f040050;
		public static final int supLinearLayout=0x7f040049;
		public static final int textView3=0x7f040069;
		public static final int textView4=0x7f04006a;
		public static final int textView5=0x7f04006b;
		public static final int textView6=0x7f04006c;
		public static final int textView7=0x7f040067;
		public static final int webView1=0x7f040045;
		public static final int website=0x7f040035;
		public static final int webview=0x7f040064;
		public static final int widget31=0x7f04003f;
	}
	public static final class layout {
		public static final int com_facebook_picker_list_section_header=0x7f03000a;
		public static final int com_facebook_usersettingsfragment=0x7f030010;
		public static final int loading=0x7f03001b;
		public static final int com_facebook_picker_activity_circle_row=0x7f030006;
		public static final int com_facebook_picker_title_bar_stub=0x7f03000d;
		public static final int com_facebook_picker_title_bar=0x7f03000c;
		public static final int com_facebook_picker_image=0x7f030008;
		public static final int com_facebook_friendpickerfragment=0x7f030004;
		public static final int com_facebook_login_activity_layout=0x7f030005;
		public static final int activity_main=0x7f030001;
		public static final int com_facebook_picker_checkbox=0x7f030007;
		public static final int com_facebook_picker_list_row=0x7f030009;
		public static final int com_facebook_placepickerfragment=0x7f03000e;
		public static final int com_facebook_picker_search_box=0x7f03000b;
		public static final int activity_loading=0x7f030000;
		public static final int actualites_list=0x7f030002;
		public static final int articledetails=0x7f030003;
		public static final int com_facebook_placepickerfragment_list_row=0x7f03000f;
		public static final int detail_inferieur=0x7f030011;
		public static final int detail_superieur=0x7f030012;
		public static final int detailecole=0x7f030013;
		public static final int detailsecolelayout=0x7f030014;
		public static final int detailsviewlayout=0x7f030015;
		public static final int ecoles_list=0x7f030016;
		public static final int ensavoirplus=0x7f030017;
		public static final int form_header=0x7f030018;
		public static final int formations_form=0x7f030019;
		public static final int infoactivity=0x7f03001a;
		public static final int main=0x7f03001c;
		public static final int menaramalayout=0x7f03001d;
		public static final int move=0x7f03001e;
		public static final int noresult=0x7f03001f;
		public static final int pubinterstitiel=0x7f030020;
		public static final int push_view=0x7f030021;
		public static final int resultat=0x7f030022;
		public static final int resultdisplay=0x7f030023;
	}
	public static final class string {
		public static final int com_facebook_loginview_logged_in_as=0x7f050003;
		public static final int com_facebook_usersettingsfragment_logged_in=0x7f050009;
		public static final int com_facebook_internet_permission_error_message=0x7f050013;
		public static final int com_facebook_loginview_logged_in_using_facebook=0x7f050004;
		public static final int com_facebook_loginview_cancel_action=0x7f050006;
		public static final int com_facebook_usersettingsfragment_log_in_button=0x7f050008;
		public static final int com_facebook_choose_friends=0x7f05000f;
		public static final int com_facebook_requesterror_permissions=0x7f050018;
		public static final int com_facebook_requesterror_reconnect=0x7f050017;
		public static final int com_facebook_internet_permission_error_title=0x7f050012;
		public static final int com_facebook_loginview_log_out_action=0x7f050005;
		public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f05000a;
		public static final int com_facebook_requesterror_web_login=0x7f050014;
		public static final int app_name=0x7f05001a;
		public static final int com_facebook_loading=0x7f050011;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f05000d;
		public static final int com_facebook_requesterror_password_changed=0x7f050016;
		public static final int com_facebook_dialogloginactivity_ok_button=0x7f050000;
		public static final int com_facebook_loginview_log_out_button=0x7f050001;
		public static final int com_facebook_loginview_log_in_button=0x7f050002;
		public static final int com_facebook_nearby=0x7f050010;
		public static final int com_facebook_requesterror_relogin=0x7f050015;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f05000c;
		public static final int com_facebook_logo_content_description=0x7f050007;
		public static final int hello=0x7f050019;
		public static final int com_facebook_placepicker_subtitle_format=0x7f05000b;
		public static final int com_facebook_picker_done_button_text=0x7f05000e;
	}
	public static final class style {
		public static final int com_facebook_loginview_default_style=0x7f080000;
		public static final int AppTheme=0x7f080002;
		public static final int com_facebook_loginview_silver_style=0x7f080001;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a com_facebook_picker_fragment.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #com_facebook_picker_fragment_done_button_background bac.casanet.menara:done_button_background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_picker_fragment_done_button_text bac.casanet.menara:done_button_text}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_picker_fragment_extra_fields bac.casanet.menara:extra_fields}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_picker_fragment_show_pictures bac.casanet.menara:show_pictures}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_picker_fragment_show_title_bar bac.casanet.menara:show_title_bar}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_picker_fragment_title_bar_background bac.casanet.menara:title_bar_background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_picker_fragment_title_text bac.casanet.menara:title_text}</code></td><td></td></tr>
		 * </table>
		 * @see #com_facebook_picker_fragment_done_button_background
		 * @see #com_facebook_picker_fragment_done_button_text
		 * @see #com_facebook_picker_fragment_extra_fields
		 * @see #com_facebook_picker_fragment_show_pictures
		 * @see #com_facebook_picker_fragment_show_title_bar
		 * @see #com_facebook_picker_fragment_title_bar_background
		 * @see #com_facebook_picker_fragment_title_text
		 */
		public static final int[] com_facebook_picker_fragment = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006
		};
		public static final int com_facebook_picker_fragment_done_button_background = 6;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_title_text = 3;
		/**
		 * Attributes that can be used with a com_facebook_place_picker_fragment.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters bac.casanet.menara:radius_in_meters}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_place_picker_fragment_results_limit bac.casanet.menara:results_limit}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_place_picker_fragment_search_text bac.casanet.menara:search_text}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_place_picker_fragment_show_search_box bac.casanet.menara:show_search_box}</code></td><td></td></tr>
		 * </table>
		 * @see #com_facebook_place_picker_fragment_radius_in_meters
		 * @see #com_facebook_place_picker_fragment_results_limit
		 * @see #com_facebook_place_picker_fragment_search_text
		 * @see #com_facebook_place_picker_fragment_show_search_box
		 */
		public static final int[] com_facebook_place_picker_fragment = {
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
		};
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		/**
		 * Attributes that can be used with a com_facebook_login_view.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #com_facebook_login_view_confirm_logout bac.casanet.menara:confirm_logout}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_login_view_fetch_user_info bac.casanet.menara:fetch_user_info}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_login_view_login_text bac.casanet.menara:login_text}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_login_view_logout_text bac.casanet.menara:logout_text}</code></td><td></td></tr>
		 * </table>
		 * @see #com_facebook_login_view_confirm_logout
		 * @see #com_facebook_login_view_fetch_user_info
		 * @see #com_facebook_login_view_login_text
		 * @see #com_facebook_login_view_logout_text
		 */
		public static final int[] com_facebook_login_view = {
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
		};
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;
		/**
		 * Attributes that can be used with a com_facebook_profile_picture_view.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped bac.casanet.menara:is_cropped}</code></td><td></td></tr>
		 * <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size bac.casanet.menara:preset_size}</code></td><td></td></tr>
		 * </table>
		 * @see #com_facebook_profile_picture_view_is_cropped
		 * @see #com_facebook_profile_picture_view_preset_size
		 */
		public static final int[] com_facebook_profile_picture_view = {
			0x7f010010, 0x7f010011
		};
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		public static final int com_facebook_profile_picture_view_preset_size = 0;
		/**
		 * Attributes that can be used with a com_facebook_friend_picker_fragment.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #com_facebook_friend_picker_fragment_multi_select bac.casanet.menara:multi_select}</code></td><td></td></tr>
		 * </table>
		 * @see #com_facebook_friend_picker_fragment_multi_select
		 */
		public static final int[] com_facebook_friend_picker_fragment = {
			0x7f010007
		};
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
	}
}
