/*
 * Serves Brazilian Portuguese display labels for time-zone IDs through the standard ResourceBundle
 * lookup. Each row pairs an ID string with a label that starts with a fixed-width UTC offset. The
 * first block adds a translated place name after the offset, and the later blocks, grouped by
 * offset under their own comments, carry the offset alone. The library calls getContents to fetch
 * the shared static table and builds its key map from it. Callers then read labels by exact ID,
 * for example getString("America/Sao_Paulo") yields "(-03:00) São Paulo".
 */
package oracle.ldap.util.nls;

import java.util.ListResourceBundle;

/**
 * Being a ListResourceBundle whose name ends in _pt_BR, this class is what a
 * ResourceBundle.getBundle call with base name oracle.ldap.util.nls.TimeZoneTranslations and a
 * pt_BR locale resolves to. It has no state of its own, and lookups go through the map the
 * superclass builds. A key missing here goes to a parent bundle if one is set, and otherwise
 * getString throws MissingResourceException. The superclass builds its map with ordinary hash
 * lookups, so keys must match the ID text exactly, including case. For example "Brazil/East"
 * returns "(-03:00)", while "brazil/east" finds nothing here.
 */
public class TimeZoneTranslations_pt_BR extends ListResourceBundle
{
  /**
   * Hands the table straight to ListResourceBundle, which reads it when it loads its key map for
   * the first lookup on this instance. Each row must be a two-element pair with a String key and a
   * non-null value, because a null in either slot stops the map from loading with a
   * NullPointerException.
   */
  public Object[][] getContents()
  {
    // Every call returns the same static array and builds no new one. Lookups therefore see
    // exactly the rows written below. Row order and the offset comments matter only to someone
    // reading the source, not to how a key is found.
    return contents;
  }

  /**
   * Each row is {time-zone ID, display label}, and every label begins with an eight-character
   * offset written as sign, two-digit hours, colon and two-digit minutes, for example "(-03:30)"
   * or "(+05:45)". Zero uses a space in place of the sign, "( 00:00)", so it keeps the same width
   * as the others. The offsets are literal text, not computed from java.util.TimeZone, so they
   * show one fixed offset and never follow daylight saving. For the Etc/GMT IDs the sign in the ID
   * is the opposite of the label's sign, so "Etc/GMT+5" maps to "(-05:00)" and "Etc/GMT-14" to
   * "(+14:00)". Rows in the first block read "(offset) place", such as "(+01:00) Berlim", and the
   * rest give the offset only. The labels hold non-ASCII letters such as ã and í, so javac must
   * read this file in its actual encoding or labels like "São Paulo" come out garbled. If a key
   * were listed twice, the later row would replace the earlier one in the lookup map.
   */
  static final Object[][] contents = {
    {   "Pacific/Pago_Pago",        "(-11:00) Pago Pago"            },
    {   "Pacific/Honolulu",         "(-10:00) Havaí"                },
    {   "America/Anchorage",        "(-09:00) Alasca"               },
    {   "America/Vancouver",        "(-08:00) Horário do Pacífico - Canadá"       },
    {   "America/Los_Angeles",      "(-08:00) Horário do Pacífico - Estados Unidos"       },
    {   "America/Tijuana",          "(-08:00) Tijuana"},

    { "America/Edmonton",       "(-07:00) Horário das Montanhas - Canadá"},
    { "America/Denver",         "(-07:00) Horário das Montanhas - Estados Unidos"},
    {  "America/Phoenix",        "(-07:00) Arizona"},

    {  "America/Mazatlan",       "(-07:00) Mazatlán"},
    {  "America/Winnipeg",      "(-06:00) Horário Central - Canadá"},
    {  "America/Regina",        "(-06:00) Saskatchewan"},
    {  "America/Chicago",       "(-06:00) Horário Central - Estados Unidos"},
    {  "America/Mexico_City",    "(-06:00) Cidade do México"},
    {  "America/Guatemala",     "(-06:00) Guatemala",},
    {  "America/El_Salvador",    "(-06:00) El Salvador"},
    {  "America/Managua",        "(-06:00) Manágua"},
    {  "America/Costa_Rica",     "(-06:00) Costa Rica"},

    {  "America/Montreal",            "(-05:00) Horário do Leste - Canadá"},
    {  "America/New_York",            "(-05:00) Horário do Leste - Estados Unidos"},
    {  "America/Indianapolis",        "(-05:00) Indiana (Leste)"},
    {  "America/Panama",              "(-05:00) Panamá"},
    {  "America/Bogota",              "(-05:00) Bogotá"},

    {  "America/Lima",                  "(-05:00) Lima"},
    {  "America/Halifax",               "(-04:00) Horário do Atlântico - Canadá"},
    {  "America/Puerto_Rico",           "(-04:00) Porto Rico"},
    {  "America/Caracas",               "(-04:00) Caracas"},
    {  "America/Santiago",              "(-04:00) Santiago"},
    {  "America/St_Johns",              "(-03:30) Terra Nova"},
    {  "America/Sao_Paulo",             "(-03:00) São Paulo"},

    {  "Atlantic/Azores",               "(-01:00) Açores"},
    {  "Etc/UTC",               "( 00:00) Horário Universal" },
    {  "UTC",               "( 00:00) Horário Universal" },
    {  "Atlantic/Reykjavik",            "( 00:00) Reikjavik"},
    {  "Europe/Dublin",                 "( 00:00) Dublin"},
    {  "Europe/London",                 "( 00:00) Londres"},
    {  "Europe/Lisbon",                 "( 00:00) Lisboa"},
    {  "Africa/Casablanca",             "( 00:00) Casablanca"},
    {  "Africa/Nouakchott",             "( 00:00) Nouakchott"},

    {  "Europe/Oslo",                "(+01:00) Oslo"},
    {  "Europe/Stockholm",           "(+01:00) Estocolmo"},
    {  "Europe/Copenhagen",          "(+01:00) Copenhagen"},
    {  "Europe/Berlin",              "(+01:00) Berlim"},
    {  "Europe/Amsterdam",           "(+01:00) Amsterdã"},
    {  "Europe/Brussels",            "(+01:00) Bruxelas"},
    {  "Europe/Luxembourg",          "(+01:00) Luxemburgo"},
    {  "Europe/Paris",               "(+01:00) Paris"},
    {  "Europe/Zurich",              "(+01:00) Zurique"},
    {  "Europe/Madrid",              "(+01:00) Madri"},
    {  "Europe/Rome",                "(+01:00) Roma"},
    {  "Africa/Algiers",             "(+01:00) Algiers"},
    {  "Africa/Tunis",               "(+01:00) Túnis"},

    {  "Europe/Warsaw",                 "(+01:00) Varsóvia"},
    {  "Europe/Prague",                 "(+01:00) Praga, Bratislava"},
    {  "Europe/Vienna",                 "(+01:00) Viena"},
    {  "Europe/Budapest",               "(+01:00) Budapeste"},
    {  "Europe/Belgrade",               "(+01:00) Belgrado, Liubliana, Skopje, Zagreb"},

    {  "Europe/Helsinki",               "(+02:00) Helsinki"},

    {  "Europe/Tallinn",                "(+02:00) Tallinn"},
    {  "Europe/Riga",                   "(+02:00) Riga"},
    {  "Europe/Vilnius",                "(+02:00) Vilnius"},
    {  "Europe/Kiev",                   "(+02:00) Kiev"},
    {  "Europe/Bucharest",              "(+02:00) Bucareste"},
    {  "Europe/Sofia",                  "(+02:00) Sofia"},
    {  "Europe/Istanbul",               "(+02:00) Istambul"},
    {  "Europe/Athens",                 "(+02:00) Atenas"},
    {  "Asia/Nicosia",                  "(+02:00) Nicosia"},
    {  "Asia/Beirut",                   "(+02:00) Beirute"},
    {  "Asia/Damascus",                 "(+02:00) Damasco"},
    {  "Asia/Jerusalem",                "(+02:00) Jerusalém"},
    {  "Asia/Amman",                    "(+02:00) Amã"},
    {  "Africa/Tripoli",                "(+02:00) Trípoli"},
    {  "Africa/Cairo",                  "(+02:00) Cairo"},

    {  "Africa/Johannesburg",           "(+02:00) Johannesburgo"},

    {  "Europe/Moscow",                 "(+03:00) Moscou"},
    {  "Asia/Baghdad",                  "(+03:00) Bagdá"},
    {  "Asia/Kuwait",                   "(+03:00) Kuwait"},
    {  "Asia/Riyadh",                   "(+03:00) Riad"},
    {  "Asia/Bahrain",                  "(+03:00) Bahrein"},
    {  "Asia/Qatar",                    "(+03:00) Catar"},
    {  "Asia/Aden",                     "(+03:00) Aden"},
    {  "Africa/Khartoum",               "(+03:00) Cartum"},
    {  "Africa/Djibouti",               "(+03:00) Dibuti"},
    {  "Africa/Mogadishu",              "(+03:00) Mogadíscio"},

    {  "Asia/Dubai",                    "(+04:00) Dubai"},
    {  "Asia/Muscat",                   "(+04:00) Muscate"},

    {  "Asia/Yekaterinburg",            "(+05:00) Yekaterinburgo"},
    {  "Asia/Tashkent",                 "(+05:00) Tashkent"},
    {  "Asia/Calcutta",                 "(+05:30) Índia"},

    {  "Asia/Novosibirsk",              "(+06:00) Novosibirsk"},
    {  "Asia/Almaty",                   "(+06:00) Almaty"},
    {  "Asia/Dacca",                    "(+06:00) Dacca"},

    {  "Asia/Krasnoyarsk",              "(+07:00) Krasnoyarsk"},
    {  "Asia/Bangkok",                  "(+07:00) Bangkok"},
    {  "Asia/Saigon",                   "(+07:00) Vietnã"},
    {  "Asia/Jakarta",                  "(+07:00) Jacarta"},

    {  "Asia/Irkutsk",                  "(+08:00) Irkutsk"},
    {  "Asia/Shanghai",                 "(+08:00) Beijing, Xangai"},
    {  "Asia/Hong_Kong",                "(+08:00) Hong Kong"},
    {  "Asia/Taipei",                   "(+08:00) Taipei"},
    {  "Asia/Kuala_Lumpur",             "(+08:00) Kuala Lumpur"},
    {  "Asia/Singapore",                "(+08:00) Cingapura"},
    {  "Australia/Perth",               "(+08:00) Perth"},

    {  "Asia/Yakutsk",                  "(+09:00) Yakutsk"},
    {  "Asia/Seoul",                    "(+09:00) Seul"},
    {  "Asia/Tokyo",                    "(+09:00) Tóquio"},

    {  "Australia/Darwin",              "(+09:30) Darwin"},
    {  "Australia/Adelaide",            "(+09:30) Adelaide"},

    {  "Asia/Vladivostok",              "(+10:00) Vladivostok"},
    {  "Australia/Brisbane",            "(+10:00) Brisbane"},
    {  "Australia/Sydney",              "(+10:00) Sydney, Camberra"},
    {  "Australia/Hobart",              "(+10:00) Hobart"},

    {  "Asia/Magadan",                  "(+11:00) Magadã"},

    {  "Asia/Kamchatka",                "(+12:00) Kamchatka"},
    {  "Pacific/Auckland",              "(+12:00) Auckland"},

    /*
     * GMT-12
     *
     */
    { "Etc/GMT+12",             "(-12:00)"},

    /*
     * GMT-11
     *
     */

    { "US/Samoa",               "(-11:00)"},
    { "Pacific/Samoa",          "(-11:00)"},
    { "Pacific/Niue",           "(-11:00)"},
    { "Pacific/Midway",         "(-11:00)"},
    { "Pacific/Apia",           "(-11:00)"},
    { "MIT",                    "(-11:00)"},
    { "Etc/GMT+11",             "(-11:00)"},

    /*
     * GMT-10:00 HST (Hawaiian-Aleutian Time)
     *
     */
    { "US/Hawaii",              "(-10:00)"},
    { "US/Aleutian",            "(-10:00)"},
    { "SystemV/HST10",          "(-10:00)"},
    { "Pacific/Tahiti",         "(-10:00)"},
    { "Pacific/Rarotonga",      "(-10:00)"},
    { "Pacific/Johnston",       "(-10:00)"},
    { "Pacific/Fakaofo",        "(-10:00)"},
    { "HST",                    "(-10:00)"},
    { "Etc/GMT+10",             "(-10:00)"},
    { "America/Atka",           "(-10:00)"},
    { "America/Adak",           "(-10:00)"},

    /*
     * GMT-09:30
     *
     */
    { "Pacific/Marquesas",      "(-09:30)"},

    /*
     * GMT-09:00 YST (Yukon Time)
     *
     */
    { "US/Alaska",              "(-09:00)"},
    { "SystemV/YST9YDT",        "(-09:00)"},
    { "SystemV/YST9",           "(-09:00)"},
    { "Pacific/Gambier",        "(-09:00)"},
    { "Etc/GMT+9",              "(-09:00)"},
    { "America/Yakutat",        "(-09:00)"},
    { "America/Nome",           "(-09:00)"},
    { "America/Juneau",         "(-09:00)"},
    { "AST",                    "(-09:00)"},

    /*
     * GMT-08:00 PST
     *
     */
    { "US/Pacific-New",         "(-08:00)"},
    { "US/Pacific",             "(-08:00)"},
    { "SystemV/PST8PDT",        "(-08:00)"},
    { "SystemV/PST8",           "(-08:00)"},
    { "Pacific/Pitcairn",       "(-08:00)"},
    { "PST8PDT",                "(-08:00)"},
    { "PST",                    "(-08:00)"},
    { "Mexico/BajaNorte",       "(-08:00)"},  // Baja California Norte Mexico
    { "Etc/GMT+8",              "(-08:00)"},
    { "Canada/Yukon",           "(-08:00)"},
    { "Canada/Pacific",         "(-08:00)"},
    { "America/Whitehorse",     "(-08:00)"},
    { "America/Ensenada",       "(-08:00)"},
    { "America/Dawson",         "(-08:00)"},

    /*
     * GMT-07:00 MST
     *
     */
    { "US/Mountain",            "(-07:00)"},
    { "US/Arizona",             "(-07:00)"},
    { "SystemV/MST7MDT",        "(-07:00)"},
    { "SystemV/MST7",           "(-07:00)"},
    { "PNT",                    "(-07:00)"},
    { "Navajo",                 "(-07:00)"},
    { "Mexico/BajaSur",         "(-07:00)"},  // Baja California Sur Mexico
    { "MST7MDT",                "(-07:00)"},
    { "MST",                    "(-07:00)"},
    { "Etc/GMT+7",              "(-07:00)"},
    { "Canada/Mountain",        "(-07:00)"},
    { "America/Yellowknife",    "(-07:00)"},
    { "America/Shiprock",       "(-07:00)"},
    { "America/Inuvik",         "(-07:00)"},
    { "America/Hermosillo",     "(-07:00)"},
    { "America/Dawson_Creek",   "(-07:00)"},
    { "America/Chihuahua",      "(-07:00)"},
    { "America/Cambridge_Bay",  "(-07:00)"},
    { "America/Boise",           "(-07:00)"},

    /*
     * GMT-06:00 CST
     *
     */

    { "US/Central",             "(-06:00)"},
    { "SystemV/CST6CDT",        "(-06:00)"},
    { "SystemV/CST6",           "(-06:00)"},
    { "Pacific/Galapagos",      "(-06:00)"},
    { "Pacific/Easter",         "(-06:00)"},
    { "Mexico/General",         "(-06:00)"},
    { "Etc/GMT+6",              "(-06:00)"},
    { "Chile/EasterIsland",     "(-06:00)"},
    { "Canada/Saskatchewan",    "(-06:00)"},
    { "Canada/East-Saskatchewan",       "(-06:00)"},
    { "Canada/Central",         "(-06:00)"},
    { "CST6CDT",                "(-06:00)"},
    { "CST",                    "(-06:00)"},
    { "America/Tegucigalpa",    "(-06:00)"},
    { "America/Swift_Current",  "(-06:00)"},
    { "America/Rankin_Inlet",   "(-06:00)"},
    { "America/Rainy_River",    "(-06:00)"},
    { "America/North_Dakota/Center",    "(-06:00)"},
    { "America/Monterrey",      "(-06:00)"},
    { "America/Merida",         "(-06:00)"},
    { "America/Menominee",      "(-06:00)"},
    { "America/Cancun",         "(-06:00)"},
    { "America/Belize",         "(-06:00)"},

    /*
     * GMT-05:00 EST
     *
     */

    { "US/Michigan",            "(-05:00)"},
    { "US/Indiana-Starke",      "(-05:00)"},
    { "US/Eastern",             "(-05:00)"},
    { "US/East-Indiana",        "(-05:00)"},
    { "SystemV/EST5EDT",        "(-05:00)"},
    { "SystemV/EST5",           "(-05:00)"},
    { "Jamaica",                "(-05:00)"},
    { "IET",                    "(-05:00)"},
    { "Etc/GMT+5",              "(-05:00)"},
    { "EST5EDT",                "(-05:00)"},
    { "EST",                    "(-05:00)"},
    { "Cuba",                   "(-05:00)"},
    { "Canada/Eastern",         "(-05:00)"},
    { "Brazil/Acre",            "(-05:00)"},
    { "America/Thunder_Bay",    "(-05:00)"},
    { "America/Rio_Branco",     "(-05:00)"},
    { "America/Porto_Acre",     "(-05:00)"},
    { "America/Port-au-Prince", "(-05:00)"},
    { "America/Pangnirtung",    "(-05:00)"},
    { "America/Nipigon", "(-05:00)"},
    { "America/Nassau", "(-05:00)"},
    { "America/Louisville", "(-05:00)"},
    { "America/Knox_IN", "(-05:00)"},
    { "America/Kentucky/Monticello", "(-05:00)"},
    { "America/Kentucky/Louisville", "(-05:00)"},
    { "America/Jamaica", "(-05:00)"},
    { "America/Iqaluit", "(-05:00)"},
    { "America/Indiana/Vevay", "(-05:00)"},
    { "America/Indiana/Marengo", "(-05:00)"},
    { "America/Indiana/Knox", "(-05:00)"},
    { "America/Indiana/Indianapolis", "(-05:00)"},
    { "America/Havana", "(-05:00)"},
    { "America/Guayaquil", "(-05:00)"},
    { "America/Grand_Turk", "(-05:00)"},
    { "America/Fort_Wayne", "(-05:00)"},
    { "America/Eirunepe", "(-05:00)"},
    { "America/Detroit", "(-05:00)"},
    { "America/Cayman", "(-05:00)"},

    /*
     * GMT-04:00 AST
     *
     */

    { "SystemV/AST4ADT", "(-04:00)"},
    { "SystemV/AST4", "(-04:00)"},
    { "PRT", "(-04:00)"},
    { "Etc/GMT+4", "(-04:00)"},
    { "Chile/Continental", "(-04:00)"},
    { "Canada/Atlantic", "(-04:00)"},
    { "Brazil/West", "(-04:00)"},
    { "Atlantic/Stanley", "(-04:00)"},
    { "Atlantic/Bermuda", "(-04:00)"},
    { "Antarctica/Palmer", "(-04:00)"},
    { "America/Virgin", "(-04:00)"},
    { "America/Tortola", "(-04:00)"},
    { "America/Thule", "(-04:00)"},
    { "America/St_Vincent", "(-04:00)"},
    { "America/St_Thomas", "(-04:00)"},
    { "America/St_Lucia", "(-04:00)"},
    { "America/St_Kitts", "(-04:00)"},
    { "America/Santo_Domingo", "(-04:00)"},
    { "America/Porto_Velho", "(-04:00)"},
    { "America/Port_of_Spain", "(-04:00)"},
    { "America/Montserrat", "(-04:00)"},
    { "America/Martinique", "(-04:00)"},
    { "America/Manaus", "(-04:00)"},
    { "America/La_Paz", "(-04:00)"},
    { "America/Guyana", "(-04:00)"},
    { "America/Guadeloupe", "(-04:00)"},
    { "America/Grenada", "(-04:00)"},
    { "America/Goose_Bay", "(-04:00)"},
    { "America/Glace_Bay", "(-04:00)"},
    { "America/Dominica", "(-04:00)"},
    { "America/Curacao", "(-04:00)"},
    { "America/Cuiaba", "(-04:00)"},
    { "America/Boa_Vista", "(-04:00)"},
    { "America/Barbados", "(-04:00)"},
    { "America/Asuncion", "(-04:00)"},
    { "America/Aruba", "(-04:00)"},
    { "America/Antigua", "(-04:00)"},
    { "America/Anguilla", "(-04:00)"},

    /*
     * GMT-03:30 NST
     *
     */

    { "Canada/Newfoundland", "(-03:30)"},
    { "CNT",                             "(-03:30)"},

    /*
     * GMT-03:00
     *
     */

    { "Etc/GMT+3", "(-03:00)"},
    { "Brazil/East", "(-03:00)"},
    { "BET", "(-03:00)"},
    { "America/Rosario", "(-03:00)"},
    { "America/Recife", "(-03:00)"},
    { "America/Paramaribo", "(-03:00)"},
    { "America/Montevideo", "(-03:00)"},
    { "America/Miquelon", "(-03:00)"},
    { "America/Mendoza", "(-03:00)"},
    { "America/Maceio", "(-03:00)"},
    { "America/Jujuy", "(-03:00)"},
    { "America/Godthab", "(-03:00)"},
    { "America/Fortaleza", "(-03:00)"},
    { "America/Cordoba", "(-03:00)"},
    { "America/Cayenne", "(-03:00)"},
    { "America/Catamarca", "(-03:00)"},
    { "America/Buenos_Aires", "(-03:00)"},
    { "America/Belem", "(-03:00)"},
    { "America/Araguaina", "(-03:00)"},
    { "AGT", "(-03:00)"},

    /*
     * GMT-02:00
     *
     */

    { "Etc/GMT+2", "(-02:00)"},
    { "Brazil/DeNoronha", "(-02:00)"},
    { "Atlantic/South_Georgia", "(-02:00)"},
    { "America/Noronha", "(-02:00)"},

    /*
     * GMT-01:00
     *
     */

    { "Etc/GMT+1", "(-01:00)"},
    { "Atlantic/Cape_Verde", "(-01:00)"},
    { "America/Scoresbysund", "(-01:00)"},

    /*
     * GMT 00:00
     *
     */

    { "Africa/Abidjan", "( 00:00)"},
    { "Africa/Accra", "( 00:00)"},
    { "Africa/Bamako", "( 00:00)"},
    { "Africa/Banjul", "( 00:00)"},
    { "Africa/Bissau", "( 00:00)"},
    { "Africa/Conakry", "( 00:00)"},
    { "Africa/Dakar", "( 00:00)"},
    { "Africa/El_Aaiun", "( 00:00)"},
    { "Africa/Freetown", "( 00:00)"},
    { "Africa/Lome", "( 00:00)"},
    { "Africa/Monrovia", "( 00:00)"},
    { "Africa/Ouagadougou", "( 00:00)"},
    { "Africa/Sao_Tome", "( 00:00)"},
    { "Africa/Timbuktu", "( 00:00)"},
    { "America/Danmarkshavn", "( 00:00)"},
    { "Atlantic/Canary", "( 00:00)"},
    { "Atlantic/Faeroe", "( 00:00)"},
    { "Atlantic/Madeira", "( 00:00)"},
    { "Atlantic/St_Helena", "( 00:00)"},
    { "Eire", "( 00:00)"},
    { "Etc/GMT", "( 00:00)"},
    { "Etc/GMT+0", "( 00:00)"},
    { "Etc/GMT-0", "( 00:00)"},
    { "Etc/GMT0", "( 00:00)"},
    { "Etc/Greenwich", "( 00:00)"},
    { "Etc/UCT", "( 00:00)"},
    { "Etc/Universal", "( 00:00)"},
    { "Etc/Zulu", "( 00:00)"},
    { "Europe/Belfast", "( 00:00)"},
    { "GB", "( 00:00)"},
    { "GB-Eire", "( 00:00)"},
    { "GMT", "( 00:00)"},
    { "GMT0", "( 00:00)"},
    { "Greenwich", "( 00:00)"},
    { "Iceland", "( 00:00)"},
    { "Portugal", "( 00:00)"},
    { "UCT", "( 00:00)"},
    { "Universal", "( 00:00)"},
    { "WET", "( 00:00)"},
    { "Zulu", "( 00:00)"},

    /*
     * GMT+01:00
     *
     */

    { "Africa/Bangui", "(+01:00)"},
    { "Africa/Brazzaville", "(+01:00)"},
    { "Africa/Ceuta", "(+01:00)"},
    { "Africa/Douala", "(+01:00)"},
    { "Africa/Kinshasa", "(+01:00)"},
    { "Africa/Lagos", "(+01:00)"},
    { "Africa/Libreville", "(+01:00)"},
    { "Africa/Luanda", "(+01:00)"},
    { "Africa/Malabo", "(+01:00)"},
    { "Africa/Ndjamena", "(+01:00)"},
    { "Africa/Niamey", "(+01:00)"},
    { "Africa/Porto-Novo", "(+01:00)"},
    { "Africa/Windhoek", "(+01:00)"},
    { "Arctic/Longyearbyen", "(+01:00)"},
    { "Atlantic/Jan_Mayen", "(+01:00)"},
    { "CET", "(+01:00)"},
    { "ECT", "(+01:00)"},
    { "Etc/GMT-1", "(+01:00)"},
    { "Europe/Andorra", "(+01:00)"},
    { "Europe/Bratislava", "(+01:00)"},
    { "Europe/Gibraltar", "(+01:00)"},
    { "Europe/Ljubljana", "(+01:00)"},
    { "Europe/Malta", "(+01:00)"},
    { "Europe/Monaco", "(+01:00)"},
    { "Europe/San_Marino", "(+01:00)"},
    { "Europe/Sarajevo", "(+01:00)"},
    { "Europe/Skopje", "(+01:00)"},
    { "Europe/Tirane", "(+01:00)"},
    { "Europe/Vaduz", "(+01:00)"},
    { "Europe/Vatican", "(+01:00)"},
    { "Europe/Zagreb", "(+01:00)"},
    { "MET", "(+01:00)"},
    { "Poland", "(+01:00)"},

    /*
     * GMT+02:00
     *
     */

    { "ART", "(+02:00)"},
    { "Africa/Blantyre", "(+02:00)"},
    { "Africa/Bujumbura", "(+02:00)"},
    { "Africa/Gaborone", "(+02:00)"},
    { "Africa/Harare", "(+02:00)"},
    { "Africa/Kigali", "(+02:00)"},
    { "Africa/Lubumbashi", "(+02:00)"},
    { "Africa/Lusaka", "(+02:00)"},
    { "Africa/Maputo", "(+02:00)"},
    { "Africa/Maseru", "(+02:00)"},
    { "Africa/Mbabane", "(+02:00)"},
    { "Asia/Gaza", "(+02:00)"},
    { "Asia/Istanbul", "(+02:00)"},
    { "Asia/Tel_Aviv", "(+02:00)"},
    { "CAT", "(+02:00)"},
    { "EET", "(+02:00)"},
    { "Egypt", "(+02:00)"},
    { "Etc/GMT-2", "(+02:00)"},
    { "Europe/Chisinau", "(+02:00)"},
    { "Europe/Kaliningrad", "(+02:00)"},
    { "Europe/Minsk", "(+02:00)"},
    { "Europe/Nicosia", "(+02:00)"},
    { "Europe/Simferopol", "(+02:00)"},
    { "Europe/Tiraspol", "(+02:00)"},
    { "Europe/Uzhgorod", "(+02:00)"},
    { "Europe/Zaporozhye", "(+02:00)"},
    { "Israel", "(+02:00)"},
    { "Libya", "(+02:00)"},
    { "Turkey", "(+02:00)"},

    /*
     * GMT+03:00
     *
     */

    { "Africa/Addis_Ababa", "(+03:00)"},
    { "Africa/Asmera", "(+03:00)"},
    { "Africa/Dar_es_Salaam", "(+03:00)"},
    { "Africa/Kampala", "(+03:00)"},
    { "Africa/Nairobi", "(+03:00)"},
    { "Antarctica/Syowa", "(+03:00)"},
    { "EAT", "(+03:00)"},
    { "Etc/GMT-3", "(+03:00)"},
    { "Indian/Antananarivo", "(+03:00)"},
    { "Indian/Comoro", "(+03:00)"},
    { "Indian/Mayotte", "(+03:00)"},
    { "W-SU", "(+03:00)"},

    /*
     * GMT+03:07
     *
     */

    { "Asia/Riyadh87", "(+03:07)"},
    { "Asia/Riyadh88", "(+03:07)"},
    { "Asia/Riyadh89", "(+03:07)"},
    { "Mideast/Riyadh87", "(+03:07)"},
    { "Mideast/Riyadh88", "(+03:07)"},
    { "Mideast/Riyadh89", "(+03:07)"},

    /*
     * GMT+03:30
     *
     */

    { "Asia/Tehran", "(+03:30)"},
    { "Iran", "(+03:30)"},

    /*
     * GMT+04:00
     *
     */

    { "Asia/Aqtau", "(+04:00)"},
    { "Asia/Baku", "(+04:00)"},
    { "Asia/Tbilisi", "(+04:00)"},
    { "Asia/Yerevan", "(+04:00)"},
    { "Etc/GMT-4", "(+04:00)"},
    { "Europe/Samara", "(+04:00)"},
    { "Indian/Mahe", "(+04:00)"},
    { "Indian/Mauritius", "(+04:00)"},
    { "Indian/Reunion", "(+04:00)"},
    { "NET", "(+04:00)"},

    /*
     * GMT+04:30
     *
     */

    { "Asia/Kabul", "(+04:30)"},

    /*
     * GMT+05:00
     *
     */

    { "Asia/Aqtobe", "(+05:00)"},
    { "Asia/Ashgabat", "(+05:00)"},
    { "Asia/Ashkhabad", "(+05:00)"},
    { "Asia/Bishkek", "(+05:00)"},
    { "Asia/Dushanbe", "(+05:00)"},
    { "Asia/Karachi", "(+05:00)"},
    { "Asia/Samarkand", "(+05:00)"},
    { "Etc/GMT-5", "(+05:00)"},
    { "Indian/Kerguelen", "(+05:00)"},
    { "Indian/Maldives", "(+05:00)"},
    { "PLT", "(+05:00)"},

    /*
     * GMT+05:30
     *
     */

    { "IST", "(+05:30)"},

    /*
     * GMT+05:45
     *
     */

    { "Asia/Katmandu", "(+05:45)"},

    /*
     * GMT+06:00
     *
     */

    { "Antarctica/Mawson", "(+06:00)"},
    { "Antarctica/Vostok", "(+06:00)"},
    { "Asia/Colombo", "(+06:00)"},
    { "Asia/Dhaka", "(+06:00)"},
    { "Asia/Omsk", "(+06:00)"},
    { "Asia/Thimbu", "(+06:00)"},
    { "Asia/Thimphu", "(+06:00)"},
    { "BST", "(+06:00)"},
    { "Etc/GMT-6", "(+06:00)"},
    { "Indian/Chagos", "(+06:00)"},

    /*
     * GMT+06:30
     *
     */

    { "Asia/Rangoon", "(+06:30)"},
    { "Indian/Cocos", "(+06:30)"},

    /*
     * GMT+07:00
     *
     */

    { "Antarctica/Davis", "(+07:00)"},
    { "Asia/Hovd", "(+07:00)"},
    { "Asia/Phnom_Penh", "(+07:00)"},
    { "Asia/Pontianak", "(+07:00)"},
    { "Asia/Vientiane", "(+07:00)"},
    { "Etc/GMT-7", "(+07:00)"},
    { "Indian/Christmas", "(+07:00)"},
    { "VST", "(+07:00)"},

    /*
     * GMT+08:00
     *
     */

    { "Antarctica/Casey", "(+08:00)"},
    { "Asia/Brunei", "(+08:00)"},
    { "Asia/Chongqing", "(+08:00)"},
    { "Asia/Chungking", "(+08:00)"},
    { "Asia/Harbin", "(+08:00)"},
    { "Asia/Kashgar", "(+08:00)"},
    { "Asia/Kuching", "(+08:00)"},
    { "Asia/Macao", "(+08:00)"},
    { "Asia/Manila", "(+08:00)"},
    { "Asia/Ujung_Pandang", "(+08:00)"},
    { "Asia/Ulaanbaatar", "(+08:00)"},
    { "Asia/Ulan_Bator", "(+08:00)"},
    { "Asia/Urumqi", "(+08:00)"},
    { "Australia/West", "(+08:00)"},
    { "CTT", "(+08:00)"},
    { "Etc/GMT-8", "(+08:00)"},
    { "Hongkong", "(+08:00)"},
    { "PRC", "(+08:00)"},
    { "Singapore", "(+08:00)"},

    /*
     * GMT+09:00
     *
     */

    { "Asia/Choibalsan", "(+09:00)"},
    { "Asia/Dili", "(+09:00)"},
    { "Asia/Jayapura", "(+09:00)"},
    { "Asia/Pyongyang", "(+09:00)"},
    { "Etc/GMT-9", "(+09:00)"},
    { "JST", "(+09:00)"},
    { "Japan", "(+09:00)"},
    { "Pacific/Palau", "(+09:00)"},
    { "ROK", "(+09:00)"},

    /*
     * GMT+09:30
     *
     */

    { "ACT", "(+09:30)"},
    { "Australia/Broken_Hill", "(+09:30)"},
    { "Australia/North", "(+09:30)"},
    { "Australia/South", "(+09:30)"},
    { "Australia/Yancowinna", "(+09:30)"},

    /*
     * GMT+10:00
     *
     */

    { "AET", "(+10:00)"},
    { "Antarctica/DumontDUrville", "(+10:00)"},
    { "Asia/Sakhalin", "(+10:00)"},
    { "Australia/ACT", "(+10:00)"},
    { "Australia/Canberra", "(+10:00)"},
    { "Australia/Lindeman", "(+10:00)"},
    { "Australia/Melbourne", "(+10:00)"},
    { "Australia/NSW", "(+10:00)"},
    { "Australia/Queensland", "(+10:00)"},
    { "Australia/Tasmania", "(+10:00)"},
    { "Australia/Victoria", "(+10:00)"},
    { "Etc/GMT-10", "(+10:00)"},
    { "Pacific/Guam", "(+10:00)"},
    { "Pacific/Port_Moresby", "(+10:00)"},
    { "Pacific/Saipan", "(+10:00)"},
    { "Pacific/Truk", "(+10:00)"},
    { "Pacific/Yap", "(+10:00)"},

    /*
     * GMT+10:30
     *
     */

    { "Australia/LHI", "(+10:30)"},
    { "Australia/Lord_Howe", "(+10:30)"},

    /*
     * GMT+11:00
     *
     */

    { "Etc/GMT-11", "(+11:00)"},
    { "Pacific/Efate", "(+11:00)"},
    { "Pacific/Guadalcanal", "(+11:00)"},
    { "Pacific/Kosrae", "(+11:00)"},
    { "Pacific/Noumea", "(+11:00)"},
    { "Pacific/Ponape", "(+11:00)"},
    { "SST", "(+11:00)"},

    /*
     * GMT+11:30
     *
     */

    { "Pacific/Norfolk", "(+11:30)"},

    /*
     * GMT+12:00
     *
     */

    { "Antarctica/McMurdo", "(+12:00)"},
    { "Antarctica/South_Pole", "(+12:00)"},
    { "Asia/Anadyr", "(+12:00)"},
    { "Etc/GMT-12", "(+12:00)"},
    { "Kwajalein", "(+12:00)"},
    { "NST", "(+12:00)"},
    { "NZ", "(+12:00)"},
    { "Pacific/Fiji", "(+12:00)"},
    { "Pacific/Funafuti", "(+12:00)"},
    { "Pacific/Kwajalein", "(+12:00)"},
    { "Pacific/Majuro", "(+12:00)"},
    { "Pacific/Nauru", "(+12:00)"},
    { "Pacific/Tarawa", "(+12:00)"},
    { "Pacific/Wake", "(+12:00)"},
    { "Pacific/Wallis", "(+12:00)"},

    /*
     * GMT+12:45
     *
     */

    { "NZ-CHAT", "(+12:45)"},
    { "Pacific/Chatham", "(+12:45)"},

    /*
     * GMT+13:00
     *
     */

    { "Etc/GMT-13", "(+13:00)"},
    { "Pacific/Enderbury", "(+13:00)"},
    { "Pacific/Tongatapu", "(+13:00)"},

    /*
     * GMT+14:00
     *
     */

    { "Etc/GMT-14", "(+14:00)"},
    { "Pacific/Kiritimati", "(+14:00)"},

  };
}
