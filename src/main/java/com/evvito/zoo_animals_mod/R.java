package com.evvito.zoo_animals_mod;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int colorSlot1 = 0x7f050000;

    public static final int colorSlot2 = 0x7f050001;

    public static final int colorSlot3 = 0x7f050002;

    public static final int colorSlot4 = 0x7f050034;

    public static final int colorSlot5 = 0x7f05006f;

    public static final int colorSlot6 = 0x7f050072;

    public static final int colorSlot7 = 0x7f050256;

    public static final int colorSlot8 = 0x7f050258;

    public static final int colorSlot9 = 0x7f05026a;
  }

  public static final class drawable {
    private drawable() {}

    public static final int drawableSlot1 = 0x7f070058;

    public static final int drawableSlot2 = 0x7f07005b;

    public static final int drawableSlot3 = 0x7f07007c;

    public static final int ic_launcher_background = 0x7f070081;

    public static final int ic_launcher_foreground = 0x7f070082;

    public static final int drawableSlot4 = 0x7f07008a;

    public static final int drawableSlot5 = 0x7f07008b;

    public static final int drawableSlot6 = 0x7f07008c;

    public static final int drawableSlot7 = 0x7f0700b6;

    public static final int drawableSlot8 = 0x7f0700b7;

    public static final int drawableSlot9 = 0x7f0700bc;

    public static final int drawableSlot10 = 0x7f0700bd;

    public static final int drawableSlot11 = 0x7f0700be;
  }

  public static final class id {
    private id() {}

    public static final int imageButton5 = 0x7f080000;

    public static final int button5 = 0x7f080002;

    public static final int label6 = 0x7f080005;

    public static final int rateAppMenuItem = 0x7f080007;

    public static final int viewSlot1 = 0x7f080008;

    public static final int viewSlot2 = 0x7f080009;

    public static final int viewSlot3 = 0x7f08000b;

    public static final int viewSlot4 = 0x7f08000c;

    public static final int imageButton3 = 0x7f08000d;

    public static final int button2 = 0x7f08000e;

    public static final int viewSlot5 = 0x7f08000f;

    public static final int button1 = 0x7f080010;

    public static final int consentMenuItem = 0x7f080011;

    public static final int imageButton1 = 0x7f080012;

    public static final int viewSlot6 = 0x7f080015;

    public static final int imageButton4 = 0x7f080016;

    public static final int textSlot1 = 0x7f080017;

    public static final int label4 = 0x7f08001d;

    public static final int viewSlot8 = 0x7f08001e;

    public static final int TextView12 = 0x7f080021;

    public static final int TextView14 = 0x7f080022;

    public static final int TextView22 = 0x7f080023;

    public static final int TextView24 = 0x7f080024;

    public static final int TextView32 = 0x7f080025;

    public static final int TextView34 = 0x7f080026;

    public static final int TextView42 = 0x7f080027;

    public static final int TextView44 = 0x7f080028;

    public static final int TextView52 = 0x7f080029;

    public static final int TextView54 = 0x7f08002a;

    public static final int TextView62 = 0x7f08002b;

    public static final int TextView64 = 0x7f08002c;

    public static final int label1 = 0x7f08002d;

    public static final int loadingLayoutView = 0x7f08002e;

    public static final int viewSlot9 = 0x7f08002f;

    public static final int viewSlot10 = 0x7f080030;

    public static final int bannerAdView = 0x7f08007c;

    public static final int imageButton6 = 0x7f0800a2;

    public static final int adReadyLayoutView = 0x7f0800f9;

    public static final int button3 = 0x7f080104;

    public static final int imageView1 = 0x7f080111;

    public static final int imageView2 = 0x7f080112;

    public static final int imageView3 = 0x7f080113;

    public static final int imageView4 = 0x7f080114;

    public static final int imageView5 = 0x7f080115;

    public static final int imageView6 = 0x7f080116;

    public static final int imageButton2 = 0x7f08011e;

    public static final int viewSlot11 = 0x7f080121;

    public static final int privacyMenuItem = 0x7f080122;

    public static final int button4 = 0x7f080123;

    public static final int linInf1 = 0x7f08012a;

    public static final int linInf2 = 0x7f08012b;

    public static final int linInf3 = 0x7f08012c;

    public static final int linInf4 = 0x7f08012d;

    public static final int linInf5 = 0x7f08012e;

    public static final int linInf6 = 0x7f08012f;

    public static final int button6 = 0x7f08016e;

    public static final int label2 = 0x7f080197;

    public static final int label3 = 0x7f0801b9;

    public static final int tableLayout1 = 0x7f0801e1;

    public static final int tableRow1 = 0x7f0801e2;

    public static final int tableRow2 = 0x7f0801e3;

    public static final int tableRow3 = 0x7f0801e4;

    public static final int tableRow4 = 0x7f0801e5;

    public static final int tableRow5 = 0x7f0801e6;

    public static final int tableRow6 = 0x7f0801e7;

    public static final int label5 = 0x7f08020d;

    public static final int textSlot2 = 0x7f08021a;

    public static final int textSlot3 = 0x7f080233;

    public static final int animal_image = 0x7f080234;

    public static final int progress_bar = 0x7f080235;

    public static final int progress_text = 0x7f080236;

    public static final int start_button = 0x7f080237;

    public static final int continue_button = 0x7f080238;

    public static final int pictureImage = 0x7f080239;

    public static final int progressBar = 0x7f08023a;

    public static final int progressText = 0x7f08023b;

    public static final int startButton = 0x7f08023c;

    public static final int continueButton = 0x7f08023d;

    public static final int tstnkec7ogfx = 0x7f08023e;

    public static final int Oirlpv1zdfrrzq1 = 0x7f08023f;

    public static final int D1fqvk9tsw1ek3ij = 0x7f080240;

    public static final int Fn2kvqlt9r = 0x7f080241;

    public static final int Vzagpkn4tmzghl = 0x7f080242;

    public static final int knk6hxh = 0x7f080243;

    public static final int Cqevsl4hwed4 = 0x7f080244;

    public static final int Kgtkjsmhjcw6mk = 0x7f080245;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int layoutSlot1 = 0x7f0b001d;

    public static final int layoutSlot2 = 0x7f0b0030;

    public static final int layoutSlot3 = 0x7f0b0031;

    public static final int layoutSlot4 = 0x7f0b0068;

    public static final int layoutSlot5 = 0x7f0b007d;

    public static final int layoutSlot6 = 0x7f0b007e;

    public static final int activity_consent = 0x7f0b007f;

    public static final int activity_splash = 0x7f0b0080;

    public static final int activity_loading_ad = 0x7f0b0081;

    public static final int fi90qbjqkd0liamg = 0x7f0b0082;
  }

  public static final class menu {
    private menu() {}

    public static final int mainMenu = 0x7f0c0000;

    public static final int pcjolycn6ady = 0x7f0c0001;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;
  }

  public static final class string {
    private string() {}

    public static final int stringSlot1 = 0x7f0f0000;

    public static final int titlePrefix = 0x7f0f0001;

    public static final int authorSlot1 = 0x7f0f0002;

    public static final int authorSlot2 = 0x7f0f0003;

    public static final int authorSlot3 = 0x7f0f0004;

    public static final int authorSlot4 = 0x7f0f0005;

    public static final int authorSlot5 = 0x7f0f0006;

    public static final int authorSlot6 = 0x7f0f0007;

    public static final int stringSlot2 = 0x7f0f0008;

    public static final int stringSlot3 = 0x7f0f0009;

    public static final int stringSlot4 = 0x7f0f000a;

    public static final int stringSlot5 = 0x7f0f000b;

    public static final int stringSlot6 = 0x7f0f000c;

    public static final int stringSlot7 = 0x7f0f000d;

    public static final int stringSlot8 = 0x7f0f000e;

    public static final int stringSlot9 = 0x7f0f000f;

    public static final int privacyPolicyUrl = 0x7f0f0010;

    public static final int stringSlot10 = 0x7f0f0011;

    public static final int stringSlot11 = 0x7f0f0012;

    public static final int stringSlot12 = 0x7f0f0013;

    public static final int stringSlot13 = 0x7f0f0014;

    public static final int interstitialAdUnitId = 0x7f0f0015;

    public static final int rateAppUrl = 0x7f0f0016;

    public static final int stringSlot14 = 0x7f0f0017;

    public static final int stringSlot15 = 0x7f0f0018;

    public static final int stringSlot16 = 0x7f0f0019;

    public static final int app_name = 0x7f0f0036;

    public static final int stringSlot17 = 0x7f0f0038;

    public static final int stringSlot18 = 0x7f0f0039;

    public static final int stringSlot19 = 0x7f0f003a;

    public static final int stringSlot20 = 0x7f0f003d;

    public static final int stringSlot21 = 0x7f0f0056;

    public static final int stringSlot22 = 0x7f0f0057;

    public static final int stringSlot23 = 0x7f0f0058;

    public static final int stringSlot24 = 0x7f0f0060;

    public static final int stringSlot25 = 0x7f0f0061;

    public static final int stringSlot26 = 0x7f0f0062;

    public static final int stringSlot27 = 0x7f0f0063;

    public static final int stringSlot28 = 0x7f0f0065;

    public static final int stringSlot29 = 0x7f0f0068;

    public static final int stringSlot30 = 0x7f0f0069;

    public static final int stringSlot31 = 0x7f0f006a;

    public static final int stringSlot32 = 0x7f0f006c;

    public static final int stringSlot33 = 0x7f0f006d;

    public static final int stringSlot34 = 0x7f0f00c1;

    public static final int stringSlot35 = 0x7f0f00c2;

    public static final int stringSlot36 = 0x7f0f00c3;

    public static final int stringSlot37 = 0x7f0f00c4;

    public static final int stringSlot38 = 0x7f0f00cd;

    public static final int stringSlot39 = 0x7f0f00cf;

    public static final int stringSlot40 = 0x7f0f00d0;

    public static final int stringSlot41 = 0x7f0f00d1;

    public static final int stringSlot42 = 0x7f0f00d2;

    public static final int stringSlot43 = 0x7f0f00d3;

    public static final int stringSlot44 = 0x7f0f00d4;

    public static final int stringSlot45 = 0x7f0f00d8;

    public static final int publisher_id = 0x7f0f00d9;

    public static final int firstProgressSuffix = 0x7f0f00da;

    public static final int firstStageFinished = 0x7f0f00db;

    public static final int secondProgressSuffix = 0x7f0f00dc;

    public static final int loadingFinished = 0x7f0f00dd;

    public static final int Uhndycual = 0x7f0f00de;

    public static final int Q1kuyqergfvrt = 0x7f0f00df;

    public static final int Y6pgndofmkmd = 0x7f0f00e0;

    public static final int xqfr5fcz2t = 0x7f0f00e1;

    public static final int bny2xvw = 0x7f0f00e2;
  }

  public static final class style {
    private style() {}

    public static final int styleSlot1 = 0x7f100175;

    public static final int appTheme = 0x7f10041f;
  }
}
