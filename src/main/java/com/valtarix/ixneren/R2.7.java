package com.valtarix.ixneren;

import android.support.annotation.DimenRes;

/**
 * Each field is a static final int with a literal initializer, so it is a compile-time constant.
 * The compiler copies the value into every class that reads it, and that class keeps the old
 * number until it is recompiled. Being constants, these fields can also be used in annotation
 * attributes and switch case labels, where a non-constant field would not compile.
 */
public final class R2 {
    /**
     * Holds identifiers for dimension resources, not the sizes themselves. The "dp" in a name is
     * part of the name only. For example, base44dp holds 2131493281, an ID to resolve through
     * Resources, never a length to use directly.
     */
    public static final class dimen {

        /**
         * Fields are sorted by name as text, and the IDs rise in that same order. Because '_'
         * sorts after every digit, base_dpi (2131493614) comes right after base9dp (2131493613).
         * When adding or renaming an entry, keep its value equal to the ID the resource table
         * gives that name. Otherwise lookups return a different dimension or throw
         * Resources.NotFoundException.
         */
        @DimenRes
        public static final int base_dpi = 2131493614;
        @DimenRes
        public static final int base441dp = 2131493272;
        @DimenRes
        public static final int base442dp = 2131493273;
        @DimenRes
        public static final int base443dp = 2131493274;
        @DimenRes
        public static final int base444dp = 2131493275;
        @DimenRes
        public static final int base445dp = 2131493276;
        @DimenRes
        public static final int base446dp = 2131493277;
        @DimenRes
        public static final int base447dp = 2131493278;
        @DimenRes
        public static final int base448dp = 2131493279;
        @DimenRes
        public static final int base449dp = 2131493280;
        /**
         * Text order puts base44dp after base449dp, not before base441dp. Its value follows on:
         * base449dp is 2131493280, so base44dp is 2131493281. Do not assume a name's number tells
         * you where its ID falls.
         */
        @DimenRes
        public static final int base44dp = 2131493281;
        @DimenRes
        public static final int base450dp = 2131493282;
        @DimenRes
        public static final int base451dp = 2131493283;
        @DimenRes
        public static final int base452dp = 2131493284;
        @DimenRes
        public static final int base453dp = 2131493285;
        @DimenRes
        public static final int base454dp = 2131493286;
        @DimenRes
        public static final int base455dp = 2131493287;
        @DimenRes
        public static final int base456dp = 2131493288;
        @DimenRes
        public static final int base457dp = 2131493289;
        @DimenRes
        public static final int base458dp = 2131493290;
        @DimenRes
        public static final int base459dp = 2131493291;
        @DimenRes
        public static final int base45dp = 2131493292;
        @DimenRes
        public static final int base460dp = 2131493293;
        @DimenRes
        public static final int base461dp = 2131493294;
        @DimenRes
        public static final int base462dp = 2131493295;
        @DimenRes
        public static final int base463dp = 2131493296;
        @DimenRes
        public static final int base464dp = 2131493297;
        @DimenRes
        public static final int base465dp = 2131493298;
        @DimenRes
        public static final int base466dp = 2131493299;
        @DimenRes
        public static final int base467dp = 2131493300;
        @DimenRes
        public static final int base468dp = 2131493301;
        @DimenRes
        public static final int base469dp = 2131493302;
        @DimenRes
        public static final int base46dp = 2131493303;
        @DimenRes
        public static final int base470dp = 2131493304;
        @DimenRes
        public static final int base471dp = 2131493305;
        @DimenRes
        public static final int base472dp = 2131493306;
        @DimenRes
        public static final int base473dp = 2131493307;
        @DimenRes
        public static final int base474dp = 2131493308;
        @DimenRes
        public static final int base475dp = 2131493309;
        @DimenRes
        public static final int base476dp = 2131493310;
        @DimenRes
        public static final int base477dp = 2131493311;
        @DimenRes
        public static final int base478dp = 2131493312;
        @DimenRes
        public static final int base479dp = 2131493313;
        @DimenRes
        public static final int base47dp = 2131493314;
        @DimenRes
        public static final int base480dp = 2131493315;
        @DimenRes
        public static final int base481dp = 2131493316;
        @DimenRes
        public static final int base482dp = 2131493317;
        @DimenRes
        public static final int base483dp = 2131493318;
        @DimenRes
        public static final int base484dp = 2131493319;
        @DimenRes
        public static final int base485dp = 2131493320;
        @DimenRes
        public static final int base486dp = 2131493321;
        @DimenRes
        public static final int base487dp = 2131493322;
        @DimenRes
        public static final int base488dp = 2131493323;
        @DimenRes
        public static final int base489dp = 2131493324;
        @DimenRes
        public static final int base48dp = 2131493325;
        @DimenRes
        public static final int base490dp = 2131493326;
        @DimenRes
        public static final int base491dp = 2131493327;
        @DimenRes
        public static final int base492dp = 2131493328;
        @DimenRes
        public static final int base493dp = 2131493329;
        @DimenRes
        public static final int base494dp = 2131493330;
        @DimenRes
        public static final int base495dp = 2131493331;
        @DimenRes
        public static final int base496dp = 2131493332;
        @DimenRes
        public static final int base497dp = 2131493333;
        @DimenRes
        public static final int base498dp = 2131493334;
        @DimenRes
        public static final int base499dp = 2131493335;
        @DimenRes
        public static final int base49dp = 2131493336;
        /**
         * base4dp (2131493337) comes after base499dp (2131493335) and base49dp (2131493336). A
         * shorter name sorts after every longer name that shares its prefix and continues with a
         * digit.
         */
        @DimenRes
        public static final int base4dp = 2131493337;
        @DimenRes
        public static final int base500dp = 2131493338;
        @DimenRes
        public static final int base501dp = 2131493339;
        @DimenRes
        public static final int base502dp = 2131493340;
        @DimenRes
        public static final int base503dp = 2131493341;
        @DimenRes
        public static final int base504dp = 2131493342;
        @DimenRes
        public static final int base505dp = 2131493343;
        @DimenRes
        public static final int base506dp = 2131493344;
        @DimenRes
        public static final int base507dp = 2131493345;
        @DimenRes
        public static final int base508dp = 2131493346;
        @DimenRes
        public static final int base509dp = 2131493347;
        @DimenRes
        public static final int base50dp = 2131493348;
        @DimenRes
        public static final int base510dp = 2131493349;
        @DimenRes
        public static final int base511dp = 2131493350;
        @DimenRes
        public static final int base512dp = 2131493351;
        @DimenRes
        public static final int base513dp = 2131493352;
        @DimenRes
        public static final int base514dp = 2131493353;
        @DimenRes
        public static final int base515dp = 2131493354;
        @DimenRes
        public static final int base516dp = 2131493355;
        @DimenRes
        public static final int base517dp = 2131493356;
        @DimenRes
        public static final int base518dp = 2131493357;
        @DimenRes
        public static final int base519dp = 2131493358;
        @DimenRes
        public static final int base51dp = 2131493359;
        @DimenRes
        public static final int base520dp = 2131493360;
        @DimenRes
        public static final int base521dp = 2131493361;
        @DimenRes
        public static final int base522dp = 2131493362;
        @DimenRes
        public static final int base523dp = 2131493363;
        @DimenRes
        public static final int base524dp = 2131493364;
        @DimenRes
        public static final int base525dp = 2131493365;
        @DimenRes
        public static final int base526dp = 2131493366;
        @DimenRes
        public static final int base527dp = 2131493367;
        @DimenRes
        public static final int base528dp = 2131493368;
        @DimenRes
        public static final int base529dp = 2131493369;
        @DimenRes
        public static final int base52dp = 2131493370;
        @DimenRes
        public static final int base530dp = 2131493371;
        @DimenRes
        public static final int base531dp = 2131493372;
        @DimenRes
        public static final int base532dp = 2131493373;
        @DimenRes
        public static final int base533dp = 2131493374;
        @DimenRes
        public static final int base534dp = 2131493375;
        @DimenRes
        public static final int base535dp = 2131493376;
        @DimenRes
        public static final int base536dp = 2131493377;
        @DimenRes
        public static final int base537dp = 2131493378;
        @DimenRes
        public static final int base538dp = 2131493379;
        @DimenRes
        public static final int base539dp = 2131493380;
        @DimenRes
        public static final int base53dp = 2131493381;
        @DimenRes
        public static final int base540dp = 2131493382;
        @DimenRes
        public static final int base541dp = 2131493383;
        @DimenRes
        public static final int base542dp = 2131493384;
        @DimenRes
        public static final int base543dp = 2131493385;
        @DimenRes
        public static final int base544dp = 2131493386;
        @DimenRes
        public static final int base545dp = 2131493387;
        @DimenRes
        public static final int base546dp = 2131493388;
        @DimenRes
        public static final int base547dp = 2131493389;
        @DimenRes
        public static final int base548dp = 2131493390;
        @DimenRes
        public static final int base549dp = 2131493391;
        @DimenRes
        public static final int base54dp = 2131493392;
        @DimenRes
        public static final int base550dp = 2131493393;
        @DimenRes
        public static final int base551dp = 2131493394;
        @DimenRes
        public static final int base552dp = 2131493395;
        @DimenRes
        public static final int base553dp = 2131493396;
        @DimenRes
        public static final int base554dp = 2131493397;
        @DimenRes
        public static final int base555dp = 2131493398;
        @DimenRes
        public static final int base556dp = 2131493399;
        @DimenRes
        public static final int base557dp = 2131493400;
        @DimenRes
        public static final int base558dp = 2131493401;
        @DimenRes
        public static final int base559dp = 2131493402;
        @DimenRes
        public static final int base55dp = 2131493403;
        @DimenRes
        public static final int base560dp = 2131493404;
        @DimenRes
        public static final int base561dp = 2131493405;
        @DimenRes
        public static final int base562dp = 2131493406;
        @DimenRes
        public static final int base563dp = 2131493407;
        @DimenRes
        public static final int base564dp = 2131493408;
        @DimenRes
        public static final int base565dp = 2131493409;
        @DimenRes
        public static final int base566dp = 2131493410;
        @DimenRes
        public static final int base567dp = 2131493411;
        @DimenRes
        public static final int base568dp = 2131493412;
        @DimenRes
        public static final int base569dp = 2131493413;
        @DimenRes
        public static final int base56dp = 2131493414;
        @DimenRes
        public static final int base570dp = 2131493415;
        @DimenRes
        public static final int base571dp = 2131493416;
        @DimenRes
        public static final int base572dp = 2131493417;
        @DimenRes
        public static final int base573dp = 2131493418;
        @DimenRes
        public static final int base574dp = 2131493419;
        @DimenRes
        public static final int base575dp = 2131493420;
        @DimenRes
        public static final int base576dp = 2131493421;
        @DimenRes
        public static final int base577dp = 2131493422;
        @DimenRes
        public static final int base578dp = 2131493423;
        @DimenRes
        public static final int base579dp = 2131493424;
        @DimenRes
        public static final int base57dp = 2131493425;
        @DimenRes
        public static final int base580dp = 2131493426;
        @DimenRes
        public static final int base581dp = 2131493427;
        @DimenRes
        public static final int base582dp = 2131493428;
        @DimenRes
        public static final int base583dp = 2131493429;
        @DimenRes
        public static final int base584dp = 2131493430;
        @DimenRes
        public static final int base585dp = 2131493431;
        @DimenRes
        public static final int base586dp = 2131493432;
        @DimenRes
        public static final int base587dp = 2131493433;
        @DimenRes
        public static final int base588dp = 2131493434;
        @DimenRes
        public static final int base589dp = 2131493435;
        @DimenRes
        public static final int base58dp = 2131493436;
        @DimenRes
        public static final int base590dp = 2131493437;
        @DimenRes
        public static final int base591dp = 2131493438;
        @DimenRes
        public static final int base592dp = 2131493439;
        @DimenRes
        public static final int base593dp = 2131493440;
        @DimenRes
        public static final int base594dp = 2131493441;
        @DimenRes
        public static final int base595dp = 2131493442;
        @DimenRes
        public static final int base596dp = 2131493443;
        @DimenRes
        public static final int base597dp = 2131493444;
        @DimenRes
        public static final int base598dp = 2131493445;
        @DimenRes
        public static final int base599dp = 2131493446;
        @DimenRes
        public static final int base59dp = 2131493447;
        /**
         * The same pattern starts over at 5: base599dp is 2131493446, base59dp is 2131493447 and
         * base5dp is 2131493448. Then base600dp begins at 2131493449.
         */
        @DimenRes
        public static final int base5dp = 2131493448;
        @DimenRes
        public static final int base600dp = 2131493449;
        @DimenRes
        public static final int base601dp = 2131493450;
        @DimenRes
        public static final int base602dp = 2131493451;
        @DimenRes
        public static final int base603dp = 2131493452;
        @DimenRes
        public static final int base604dp = 2131493453;
        @DimenRes
        public static final int base605dp = 2131493454;
        @DimenRes
        public static final int base606dp = 2131493455;
        @DimenRes
        public static final int base607dp = 2131493456;
        @DimenRes
        public static final int base608dp = 2131493457;
        @DimenRes
        public static final int base609dp = 2131493458;
        @DimenRes
        public static final int base60dp = 2131493459;
        @DimenRes
        public static final int base610dp = 2131493460;
        @DimenRes
        public static final int base611dp = 2131493461;
        @DimenRes
        public static final int base612dp = 2131493462;
        @DimenRes
        public static final int base613dp = 2131493463;
        @DimenRes
        public static final int base614dp = 2131493464;
        @DimenRes
        public static final int base615dp = 2131493465;
        @DimenRes
        public static final int base616dp = 2131493466;
        @DimenRes
        public static final int base617dp = 2131493467;
        @DimenRes
        public static final int base618dp = 2131493468;
        @DimenRes
        public static final int base619dp = 2131493469;
        @DimenRes
        public static final int base61dp = 2131493470;
        @DimenRes
        public static final int base620dp = 2131493471;
        @DimenRes
        public static final int base621dp = 2131493472;
        @DimenRes
        public static final int base622dp = 2131493473;
        @DimenRes
        public static final int base623dp = 2131493474;
        @DimenRes
        public static final int base624dp = 2131493475;
        @DimenRes
        public static final int base625dp = 2131493476;
        @DimenRes
        public static final int base626dp = 2131493477;
        @DimenRes
        public static final int base627dp = 2131493478;
        @DimenRes
        public static final int base628dp = 2131493479;
        @DimenRes
        public static final int base629dp = 2131493480;
        @DimenRes
        public static final int base62dp = 2131493481;
        @DimenRes
        public static final int base630dp = 2131493482;
        @DimenRes
        public static final int base631dp = 2131493483;
        @DimenRes
        public static final int base632dp = 2131493484;
        @DimenRes
        public static final int base633dp = 2131493485;
        @DimenRes
        public static final int base634dp = 2131493486;
        @DimenRes
        public static final int base635dp = 2131493487;
        @DimenRes
        public static final int base636dp = 2131493488;
        @DimenRes
        public static final int base637dp = 2131493489;
        @DimenRes
        public static final int base638dp = 2131493490;
        @DimenRes
        public static final int base639dp = 2131493491;
        @DimenRes
        public static final int base63dp = 2131493492;
        @DimenRes
        public static final int base640dp = 2131493493;
        @DimenRes
        public static final int base641dp = 2131493494;
        @DimenRes
        public static final int base642dp = 2131493495;
        @DimenRes
        public static final int base643dp = 2131493496;
        @DimenRes
        public static final int base644dp = 2131493497;
        @DimenRes
        public static final int base645dp = 2131493498;
        @DimenRes
        public static final int base646dp = 2131493499;
        @DimenRes
        public static final int base647dp = 2131493500;
        @DimenRes
        public static final int base648dp = 2131493501;
        @DimenRes
        public static final int base649dp = 2131493502;
        @DimenRes
        public static final int base64dp = 2131493503;
        @DimenRes
        public static final int base650dp = 2131493504;
        @DimenRes
        public static final int base651dp = 2131493505;
        @DimenRes
        public static final int base652dp = 2131493506;
        @DimenRes
        public static final int base653dp = 2131493507;
        @DimenRes
        public static final int base654dp = 2131493508;
        @DimenRes
        public static final int base655dp = 2131493509;
        @DimenRes
        public static final int base656dp = 2131493510;
        @DimenRes
        public static final int base657dp = 2131493511;
        @DimenRes
        public static final int base658dp = 2131493512;
        @DimenRes
        public static final int base659dp = 2131493513;
        @DimenRes
        public static final int base65dp = 2131493514;
        @DimenRes
        public static final int base660dp = 2131493515;
        @DimenRes
        public static final int base661dp = 2131493516;
        @DimenRes
        public static final int base662dp = 2131493517;
        @DimenRes
        public static final int base663dp = 2131493518;
        @DimenRes
        public static final int base664dp = 2131493519;
        @DimenRes
        public static final int base665dp = 2131493520;
        @DimenRes
        public static final int base666dp = 2131493521;
        @DimenRes
        public static final int base667dp = 2131493522;
        @DimenRes
        public static final int base668dp = 2131493523;
        @DimenRes
        public static final int base669dp = 2131493524;
        @DimenRes
        public static final int base66dp = 2131493525;
        @DimenRes
        public static final int base670dp = 2131493526;
        @DimenRes
        public static final int base671dp = 2131493527;
        @DimenRes
        public static final int base672dp = 2131493528;
        @DimenRes
        public static final int base673dp = 2131493529;
        @DimenRes
        public static final int base674dp = 2131493530;
        @DimenRes
        public static final int base675dp = 2131493531;
        @DimenRes
        public static final int base676dp = 2131493532;
        @DimenRes
        public static final int base677dp = 2131493533;
        @DimenRes
        public static final int base678dp = 2131493534;
        @DimenRes
        public static final int base679dp = 2131493535;
        @DimenRes
        public static final int base67dp = 2131493536;
        @DimenRes
        public static final int base680dp = 2131493537;
        @DimenRes
        public static final int base681dp = 2131493538;
        @DimenRes
        public static final int base682dp = 2131493539;
        @DimenRes
        public static final int base683dp = 2131493540;
        @DimenRes
        public static final int base684dp = 2131493541;
        @DimenRes
        public static final int base685dp = 2131493542;
        @DimenRes
        public static final int base686dp = 2131493543;
        @DimenRes
        public static final int base687dp = 2131493544;
        @DimenRes
        public static final int base688dp = 2131493545;
        @DimenRes
        public static final int base689dp = 2131493546;
        @DimenRes
        public static final int base68dp = 2131493547;
        @DimenRes
        public static final int base690dp = 2131493548;
        @DimenRes
        public static final int base691dp = 2131493549;
        @DimenRes
        public static final int base692dp = 2131493550;
        @DimenRes
        public static final int base693dp = 2131493551;
        @DimenRes
        public static final int base694dp = 2131493552;
        @DimenRes
        public static final int base695dp = 2131493553;
        @DimenRes
        public static final int base696dp = 2131493554;
        @DimenRes
        public static final int base697dp = 2131493555;
        @DimenRes
        public static final int base698dp = 2131493556;
        @DimenRes
        public static final int base699dp = 2131493557;
        @DimenRes
        public static final int base69dp = 2131493558;
        @DimenRes
        public static final int base6dp = 2131493559;
        @DimenRes
        public static final int base700dp = 2131493560;
        @DimenRes
        public static final int base701dp = 2131493561;
        @DimenRes
        public static final int base702dp = 2131493562;
        @DimenRes
        public static final int base703dp = 2131493563;
        @DimenRes
        public static final int base704dp = 2131493564;
        @DimenRes
        public static final int base705dp = 2131493565;
        @DimenRes
        public static final int base706dp = 2131493566;
        @DimenRes
        public static final int base707dp = 2131493567;
        @DimenRes
        public static final int base708dp = 2131493568;
        @DimenRes
        public static final int base709dp = 2131493569;
        @DimenRes
        public static final int base70dp = 2131493570;
        @DimenRes
        public static final int base710dp = 2131493571;
        @DimenRes
        public static final int base711dp = 2131493572;
        @DimenRes
        public static final int base712dp = 2131493573;
        @DimenRes
        public static final int base713dp = 2131493574;
        @DimenRes
        public static final int base714dp = 2131493575;
        @DimenRes
        public static final int base715dp = 2131493576;
        @DimenRes
        public static final int base716dp = 2131493577;
        @DimenRes
        public static final int base717dp = 2131493578;
        @DimenRes
        public static final int base718dp = 2131493579;
        @DimenRes
        public static final int base719dp = 2131493580;
        @DimenRes
        public static final int base71dp = 2131493581;
        /**
         * After base720dp the two-digit names resume: base72dp (2131493583) through base99dp and
         * base9dp. They are interleaved with base7dp and base8dp by text order, so the IDs do not
         * follow the numeric size.
         */
        @DimenRes
        public static final int base720dp = 2131493582;
        @DimenRes
        public static final int base72dp = 2131493583;
        @DimenRes
        public static final int base73dp = 2131493584;
        @DimenRes
        public static final int base74dp = 2131493585;
        @DimenRes
        public static final int base75dp = 2131493586;
        @DimenRes
        public static final int base76dp = 2131493587;
        @DimenRes
        public static final int base77dp = 2131493588;
        @DimenRes
        public static final int base78dp = 2131493589;
        @DimenRes
        public static final int base79dp = 2131493590;
        @DimenRes
        public static final int base7dp = 2131493591;
        @DimenRes
        public static final int base80dp = 2131493592;
        @DimenRes
        public static final int base81dp = 2131493593;
        @DimenRes
        public static final int base82dp = 2131493594;
        @DimenRes
        public static final int base83dp = 2131493595;
        @DimenRes
        public static final int base84dp = 2131493596;
        @DimenRes
        public static final int base85dp = 2131493597;
        @DimenRes
        public static final int base86dp = 2131493598;
        @DimenRes
        public static final int base87dp = 2131493599;
        @DimenRes
        public static final int base88dp = 2131493600;
        @DimenRes
        public static final int base89dp = 2131493601;
        @DimenRes
        public static final int base8dp = 2131493602;
        @DimenRes
        public static final int base90dp = 2131493603;
        @DimenRes
        public static final int base91dp = 2131493604;
        @DimenRes
        public static final int base92dp = 2131493605;
        @DimenRes
        public static final int base93dp = 2131493606;
        @DimenRes
        public static final int base94dp = 2131493607;
        @DimenRes
        public static final int base95dp = 2131493608;
        @DimenRes
        public static final int base96dp = 2131493609;
        @DimenRes
        public static final int base97dp = 2131493610;
        @DimenRes
        public static final int base98dp = 2131493611;
        @DimenRes
        public static final int base99dp = 2131493612;
        /**
         * No name in the baseNdp run is repeated, and no value is used twice. A duplicate value
         * would make two names resolve to the same dimension.
         */
        @DimenRes
        public static final int base9dp = 2131493613;
        /**
         * IDs need not be contiguous between groups. base_dpi ends at 2131493614, and this group
         * starts at 2131493632, with no field in this class holding the values between.
         */
        @DimenRes
        public static final int card_margin_leftright = 2131493632;
        @DimenRes
        public static final int card_margin_top_rank = 2131493633;
        @DimenRes
        public static final int card_margin_topbottom = 2131493634;
        @DimenRes
        public static final int card_radius_rank = 2131493635;
        @DimenRes
        public static final int card_view_personal_margintop = 2131493637;
        @DimenRes
        public static final int card_view_personal_radius = 2131493638;
        /**
         * This run, 2131493704 to 2131493706, sits between bottom_btn_text_size (2131493703) and
         * chat_bottom_left_width (2131493707). Its position in value order again follows the text
         * order of the names, not the order of declaration here.
         */
        @DimenRes
        public static final int cardview_compat_inset_shadow = 2131493704;
        @DimenRes
        public static final int cardview_default_elevation = 2131493705;
        @DimenRes
        public static final int cardview_default_radius = 2131493706;
        /**
         * The chat_ values rise by one in name order, from 2131493707 to 2131493714.
         * chat_listview_content_top sorts before chat_listview_context because "content" comes
         * before "context".
         */
        @DimenRes
        public static final int chat_bottom_left_width = 2131493707;
        @DimenRes
        public static final int chat_bottom_padding = 2131493708;
        @DimenRes
        public static final int chat_editview_context = 2131493709;
        @DimenRes
        public static final int chat_editview_context_left = 2131493710;
        @DimenRes
        public static final int chat_listview_content_top = 2131493711;
        @DimenRes
        public static final int chat_listview_context = 2131493712;
        @DimenRes
        public static final int chat_listview_context_bottom = 2131493713;
        @DimenRes
        public static final int chat_listview_context_left = 2131493714;
        /**
         * Declared after the chat_ entries although its value, 2131493702, is lower than theirs.
         * Java does not depend on the order of static constant fields, so reordering these lines
         * changes no value and no lookup.
         */
        @DimenRes
        public static final int bottom_btn_length = 2131493702;
        /**
         * Must stay distinct from cardview_compat_inset_shadow, which holds the next value,
         * 2131493704.
         */
        @DimenRes
        public static final int bottom_btn_text_size = 2131493703;
        /**
         * Its value, 2131493631, is one below card_margin_leftright (2131493632). By text order it
         * belongs at the start of the card_ group, even though it is declared here.
         */
        @DimenRes
        public static final int card_height_rank = 2131493631;
        /**
         * Holds 2131493636, between card_radius_rank (2131493635) and card_view_personal_margintop
         * (2131493637). "height" sorts before "margintop" within the card_view_personal_ names.
         */
        @DimenRes
        public static final int card_view_personal_height = 2131493636;
    }
}
