package com.lannenex.smb3sb;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int button=0x7f020000;
        public static final int button_press=0x7f020001;
        public static final int button_selector=0x7f020002;
        public static final int ic_tab=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int line=0x7f020005;
        public static final int mario=0x7f020006;
        public static final int tabbg=0x7f020007;
        public static final int tabbg_press=0x7f020008;
    }
    public static final class id {
        public static final int adView=0x7f070000;
        public static final int gridview=0x7f070001;
        public static final int info=0x7f070002;
        public static final int quit=0x7f070003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int music=0x7f030001;
        public static final int sfx=0x7f030002;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class raw {
        public static final int airship=0x7f040000;
        public static final int bowser_battle=0x7f040001;
        public static final int breakblockbump=0x7f040002;
        public static final int bump=0x7f040003;
        public static final int coin=0x7f040004;
        public static final int course_clear=0x7f040005;
        public static final int die=0x7f040006;
        public static final int ending=0x7f040007;
        public static final int fireball=0x7f040008;
        public static final int fortress=0x7f040009;
        public static final int game_over=0x7f04000a;
        public static final int hammer_bros_battle=0x7f04000b;
        public static final int jump=0x7f04000c;
        public static final int king=0x7f04000d;
        public static final int king_restored=0x7f04000e;
        public static final int koopa_kid_battle=0x7f04000f;
        public static final int music_box=0x7f040010;
        public static final int n_spade=0x7f040011;
        public static final int oneup=0x7f040012;
        public static final int overworld_1=0x7f040013;
        public static final int overworld_2=0x7f040014;
        public static final int pause=0x7f040015;
        public static final int powerdown=0x7f040016;
        public static final int powerup=0x7f040017;
        public static final int readytofly=0x7f040018;
        public static final int shuffle=0x7f040019;
        public static final int stagestart=0x7f04001a;
        public static final int starman=0x7f04001b;
        public static final int tail=0x7f04001c;
        public static final int thwomp=0x7f04001d;
        public static final int toads_house=0x7f04001e;
        public static final int underwater=0x7f04001f;
        public static final int underworld=0x7f040020;
        public static final int victory_fanflare=0x7f040021;
        public static final int warp_whistle=0x7f040022;
        public static final int warp_zone=0x7f040023;
        public static final int world_map_1_grass_land=0x7f040024;
        public static final int world_map_2_koopahari_desert=0x7f040025;
        public static final int world_map_3_sea_side=0x7f040026;
        public static final int world_map_4_big_island=0x7f040027;
        public static final int world_map_5_the_sky=0x7f040028;
        public static final int world_map_6_iced_land=0x7f040029;
        public static final int world_map_7_pipe_maze=0x7f04002a;
        public static final int world_map_8_dark_land=0x7f04002b;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
