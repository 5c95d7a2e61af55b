package Com.Selsarix.AhZk.Jww;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int no_back=0x7f070000;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_text=0x7f020001;
        public static final int aboutc=0x7f020002;
        public static final int aboutf=0x7f020003;
        public static final int above_bg=0x7f020004;
        public static final int again_default=0x7f020005;
        public static final int again_focus=0x7f020006;
        public static final int anim1=0x7f020007;
        public static final int anim2=0x7f020008;
        public static final int anim3=0x7f020009;
        public static final int anim4=0x7f02000a;
        public static final int background2=0x7f02000b;
        public static final int ban=0x7f02000c;
        public static final int bg=0x7f02000d;
        public static final int cancel_default=0x7f02000e;
        public static final int cancel_focus=0x7f02000f;
        public static final int exit=0x7f020010;
        public static final int exit2=0x7f020011;
        public static final int exit_text=0x7f020012;
        public static final int exitc=0x7f020013;
        public static final int exitcc=0x7f020014;
        public static final int exitccc=0x7f020015;
        public static final int exitcf=0x7f020016;
        public static final int exitf=0x7f020017;
        public static final int exito=0x7f020018;
        public static final int exitoc=0x7f020019;
        public static final int exitof=0x7f02001a;
        public static final int gongzi0=0x7f02001b;
        public static final int gongzi1=0x7f02001c;
        public static final int gongzi2=0x7f02001d;
        public static final int gongzi3=0x7f02001e;
        public static final int gongzi4=0x7f02001f;
        public static final int gongzi5=0x7f020020;
        public static final int gongzi6=0x7f020021;
        public static final int gongzi7=0x7f020022;
        public static final int help=0x7f020023;
        public static final int help_text=0x7f020024;
        public static final int helpc=0x7f020025;
        public static final int helpf=0x7f020026;
        public static final int icon=0x7f020027;
        public static final int jiazhu0=0x7f020028;
        public static final int jiazhu1=0x7f020029;
        public static final int jiazhu2=0x7f02002a;
        public static final int jiazhu3=0x7f02002b;
        public static final int jiazhu4=0x7f02002c;
        public static final int jiazhu5=0x7f02002d;
        public static final int jiazhu6=0x7f02002e;
        public static final int jiazhu7=0x7f02002f;
        public static final int jiazi1=0x7f020030;
        public static final int jiazi2=0x7f020031;
        public static final int life=0x7f020032;
        public static final int life_lost=0x7f020033;
        public static final int lose_bg=0x7f020034;
        public static final int mission_default=0x7f020035;
        public static final int mission_focus=0x7f020036;
        public static final int neiye_background=0x7f020037;
        public static final int num0=0x7f020038;
        public static final int num1=0x7f020039;
        public static final int num2=0x7f02003a;
        public static final int num3=0x7f02003b;
        public static final int num4=0x7f02003c;
        public static final int num5=0x7f02003d;
        public static final int num6=0x7f02003e;
        public static final int num7=0x7f02003f;
        public static final int num8=0x7f020040;
        public static final int num9=0x7f020041;
        public static final int ok_default=0x7f020042;
        public static final int ok_focus=0x7f020043;
        public static final int start=0x7f020044;
        public static final int startc=0x7f020045;
        public static final int startf=0x7f020046;
        public static final int stick=0x7f020047;
        public static final int success0=0x7f020048;
        public static final int success1=0x7f020049;
        public static final int success2=0x7f02004a;
        public static final int success3=0x7f02004b;
        public static final int success4=0x7f02004c;
        public static final int success5=0x7f02004d;
        public static final int success6=0x7f02004e;
        public static final int success7=0x7f02004f;
        public static final int success8=0x7f020050;
        public static final int success9=0x7f020051;
        public static final int success_bg=0x7f020052;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int music=0x7f040000;
        public static final int music0=0x7f040001;
        public static final int music1=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class style {
        public static final int dialog=0x7f060000;
        public static final int scroll=0x7f060001;
    }
}
