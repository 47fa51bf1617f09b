package com.solmeno.dentallite;

public final class R {

    public static final class anim {
        public static final int cycle_7 = 2130968576;
        public static final int fade = 2130968577;
        public static final int fade_animation_down = 2130968578;
        public static final int grid_animation = 2130968579;
        public static final int shake = 2130968580;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int App_Black = 2131230729;
        public static final int App_Blue = 2131230723;
        public static final int App_Book_Blue = 2131230733;
        public static final int App_Book_Red = 2131230732;
        public static final int App_Green = 2131230722;
        public static final int App_Light_Text_Color = 2131230727;
        public static final int App_Pen_Blue = 2131230731;
        public static final int App_Red = 2131230720;
        public static final int App_Text_Color = 2131230726;
        public static final int App_Violet = 2131230724;
        public static final int App_White = 2131230728;
        public static final int App_Yellow = 2131230725;
        public static final int App_gray = 2131230721;
        public static final int Black = 2131230730;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int button = 2130837504;
        public static final int button_round = 2130837505;
        public static final int button_round_black = 2130837506;
        public static final int button_round_blue = 2130837507;
        public static final int button_round_green = 2130837508;
        public static final int button_round_red = 2130837509;
        public static final int button_round_violet = 2130837510;
        public static final int button_shade = 2130837511;
        public static final int custom_seek_bar = 2130837512;
        public static final int custom_thumb_state_default = 2130837513;
        public static final int custom_thumb_state_pressed = 2130837514;
        public static final int custom_thumb_state_selected = 2130837515;
        public static final int gray_button = 2130837516;
        public static final int ic_backward_arrow = 2130837517;
        public static final int ic_black_button = 2130837518;
        public static final int ic_black_button_tick = 2130837519;
        public static final int ic_black_button_wrong = 2130837520;
        public static final int ic_book = 2130837521;
        public static final int ic_book_back = 2130837522;
        public static final int ic_books = 2130837523;
        public static final int ic_buy = 2130837524;
        public static final int ic_dollar = 2130837525;
        public static final int ic_forward_arrow = 2130837526;
        public static final int ic_launcher = 2130837527;
        public static final int ic_line = 2130837528;
        public static final int ic_list_back_blue = 2130837529;
        public static final int ic_list_back_green = 2130837530;
        public static final int ic_list_back_red = 2130837531;
        public static final int ic_list_back_violet = 2130837532;
        public static final int ic_progress = 2130837533;
        public static final int ic_report = 2130837534;
        public static final int ic_result_toast = 2130837535;
        public static final int ic_round_white = 2130837536;
        public static final int ic_sep_horizontal = 2130837537;
        public static final int ic_shade = 2130837538;
        public static final int ic_status = 2130837539;
        public static final int ic_timer = 2130837540;
        public static final int ic_title_bar = 2130837541;
        public static final int ic_toast = 2130837542;
        public static final int ic_update = 2130837543;
        public static final int progressbar = 2130837544;
        public static final int seek_bar_thumb = 2130837545;
        public static final int shade = 2130837546;
        public static final int text_back_round = 2130837547;
        public static final int wheel_bg = 2130837548;
        public static final int wheel_val = 2130837549;
        public static final int white_button = 2130837550;
        public static final int white_button_down = 2130837551;
        public static final int white_button_hover = 2130837552;
    }

    public static final class id {
        public static final int IV_BOOK_IMAGE = 2131361811;
        public static final int LL_MORE_INFO = 2131361843;
        public static final int RL_BANNER = 2131361820;
        public static final int RL_HEADER = 2131361819;
        public static final int RL_SCORE = 2131361842;
        public static final int SB_QUESTIONS = 2131361802;
        public static final int TV_HEADER = 2131361817;
        public static final int TV_TEXT = 2131361851;
        public static final int bt_cancel = 2131361801;
        public static final int bt_go = 2131361797;
        public static final int bt_goto = 2131361836;
        public static final int bt_next = 2131361837;
        public static final int bt_no = 2131361794;
        public static final int bt_previous = 2131361834;
        public static final int bt_retry = 2131361798;
        public static final int bt_start = 2131361806;
        public static final int bt_yes = 2131361795;
        public static final int chart = 2131361816;
        public static final int display = 2131361852;
        public static final int exit = 2131361853;
        public static final int gv_options = 2131361828;
        public static final int iv_badge = 2131361844;
        public static final int iv_paid = 2131361812;
        public static final int iv_q_image = 2131361833;
        public static final int iv_report = 2131361839;
        public static final int iv_sep = 2131361846;
        public static final int iv_update = 2131361818;
        public static final int ll_bottom = 2131361830;
        public static final int ll_more_app = 2131361826;
        public static final int ll_status = 2131361825;
        public static final int ll_study_time = 2131361823;
        public static final int ll_time_challenge = 2131361824;
        public static final int pb_progress = 2131361799;
        public static final int rl_q_image = 2131361832;
        public static final int rl_title_bar = 2131361840;
        public static final int tv_done = 2131361841;
        public static final int tv_info = 2131361822;
        public static final int tv_info_text = 2131361796;
        public static final int tv_max = 2131361847;
        public static final int tv_max_questions = 2131361804;
        public static final int tv_message = 2131361793;
        public static final int tv_min_questions = 2131361803;
        public static final int tv_next_question = 2131361838;
        public static final int tv_options = 2131361814;
        public static final int tv_options_des = 2131361815;
        public static final int tv_previous_question = 2131361835;
        public static final int tv_progress = 2131361800;
        public static final int tv_question = 2131361827;
        public static final int tv_question_no = 2131361831;
        public static final int tv_question_number = 2131361821;
        public static final int tv_questions = 2131361805;
        public static final int tv_right = 2131361849;
        public static final int tv_score = 2131361845;
        public static final int tv_skiped = 2131361850;
        public static final int tv_text = 2131361813;
        public static final int tv_timer = 2131361829;
        public static final int tv_title = 2131361792;
        public static final int tv_wrong = 2131361848;
        public static final int wv_picker1 = 2131361807;
        public static final int wv_picker2 = 2131361808;
        public static final int wv_picker3 = 2131361809;
        public static final int wv_picker4 = 2131361810;
    }

    public static final class layout {
        public static final int dialog_ask = 2130903040;
        public static final int dialog_info = 2130903041;
        public static final int dialog_licence = 2130903042;
        public static final int dialog_progress = 2130903043;
        public static final int dialog_progress_bar = 2130903044;
        public static final int dialog_question_config = 2130903045;
        public static final int dialog_question_picker = 2130903046;
        public static final int inflate_apps = 2130903047;
        public static final int inflate_options = 2130903048;
        public static final int layout_charts = 2130903049;
        public static final int layout_header = 2130903050;
        public static final int layout_home = 2130903051;
        public static final int layout_more_app = 2130903052;
        public static final int layout_questions = 2130903053;
        public static final int layout_results = 2130903054;
        public static final int layout_subjects = 2130903055;
        public static final int main = 2130903056;
    }

    public static final class menu {
        public static final int menu_home = 2131296256;
    }

    public static final class string {
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int application_error = 2131099704;
        public static final int checking_license = 2131099703;
        public static final int hello_world = 2131099650;
        public static final int number_0 = 2131099654;
        public static final int number_000 = 2131099655;
        public static final int text_0_questions = 2131099656;
        public static final int text_about_us = 2131099681;
        public static final int text_cancel = 2131099668;
        public static final int text_chart_info = 2131099671;
        public static final int text_do_you_want_to_close = 2131099679;
        public static final int text_do_you_want_to_finish = 2131099674;
        public static final int text_domain = 2131099687;
        public static final int text_domain_name = 2131099685;
        public static final int text_end_exam = 2131099680;
        public static final int text_exit = 2131099666;
        public static final int text_exit_des = 2131099667;
        public static final int text_finish_exam = 2131099673;
        public static final int text_get_more_app = 2131099664;
        public static final int text_get_more_app_des = 2131099665;
        public static final int text_getting_information = 2131099683;
        public static final int text_go = 2131099689;
        public static final int text_go_to = 2131099691;
        public static final int text_info = 2131099700;
        public static final int text_loading = 2131099682;
        public static final int text_network_error = 2131099686;
        public static final int text_next = 2131099695;
        public static final int text_no = 2131099676;
        public static final int text_number_of_questions = 2131099672;
        public static final int text_of = 2131099694;
        public static final int text_playstore = 2131099692;
        public static final int text_previous = 2131099696;
        public static final int text_processing_questions = 2131099684;
        public static final int text_progress_peport = 2131099662;
        public static final int text_progress_peport_des = 2131099663;
        public static final int text_question_not_found = 2131099698;
        public static final int text_question_number = 2131099688;
        public static final int text_questions = 2131099657;
        public static final int text_receiving_data = 2131099693;
        public static final int text_report = 2131099697;
        public static final int text_retry = 2131099690;
        public static final int text_right = 2131099652;
        public static final int text_sample = 2131099702;
        public static final int text_skip_exam = 2131099678;
        public static final int text_skipped = 2131099653;
        public static final int text_start_exam = 2131099669;
        public static final int text_study_time = 2131099658;
        public static final int text_study_time_des = 2131099659;
        public static final int text_time_challenge = 2131099660;
        public static final int text_time_challenge_des = 2131099661;
        public static final int text_unknown = 2131099670;
        public static final int text_update = 2131099701;
        public static final int text_update_info = 2131099699;
        public static final int text_wrong = 2131099651;
        public static final int text_yes = 2131099675;
        public static final int text_you_really_want = 2131099677;
        public static final int unlicensed_dialog_body = 2131099706;
        public static final int unlicensed_dialog_title = 2131099705;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int CustomSeekBar = 2131165186;
    }
}
