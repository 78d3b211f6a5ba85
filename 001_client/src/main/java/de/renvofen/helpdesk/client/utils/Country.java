/*
 * Holds a fixed table of countries and turns code strings back into constants. Each constant
 * carries a numeric id, a two-letter and a three-letter code, a vehicle code, and an English and a
 * German name. The three valueOf lookups scan values() on a miss and remember the outcome, misses
 * included as null, in their own static map, so the table is walked at most once per distinct
 * input string. findCountry and matchCountry choose a lookup by input length: two characters go to
 * the alpha2 lookup and three to the alpha3 lookup. findCountry returns null for anything it
 * cannot resolve, while matchCountry throws IllegalArgumentException with a German message;
 * neither consults vehicle codes.
 */
package de.renvofen.helpdesk.client.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Declaration order is part of the behaviour. Every lookup returns the first constant whose field
 * matches, and several constants share a vehicle code. Reordering rows can therefore change which
 * constant valueOfVehicleCode yields, while the alpha2 and alpha3 lookups stay stable only as long
 * as those codes remain unique across rows.
 */
public enum Country {
    //                          ID   ALPHA2 ALPHA3 VEHICLECODE NAME_ENG                     NAME_DEU                                            
      AF(                        4, "AF"  , "AFG" , "AFG"    , "Afghanistan"               , "Afghanistan"), 
      EG(                      818, "EG"  , "EGY" , "ET"     , "Egypt"                     , "Ägypten"), 
      AX(                      248, "AX"  , "ALA" , "AX"     , "Åland Islands"             , "Ålandinseln"), 
      AL(                        8, "AL"  , "ALB" , "AL"     , "Albania"                   , "Albanien"), 
      DZ(                       12, "DZ"  , "DZA" , "DZ"     , "Algeria"                   , "Algerien"), 
      /**
       * AS shares the vehicle code "USA" with US and is declared first, so
       * valueOfVehicleCode("USA") returns AS, never US.
       */
      AS(                       16, "AS"  , "ASM" , "USA"    , "American Samoa"            , "Amerikanisch Samoa"), 
      AD(                       20, "AD"  , "AND" , "AND"    , "Andorra"                   , "Andorra"), 
      AO(                       24, "AO"  , "AGO" , "ANG"    , "Angola"                    , "Angola"), 
      AI(                      660, "AI"  , "AIA" , "AXA"    , "Anguilla"                  , "Anguilla"), 
      /**
       * AQ is the first of many rows with an empty vehicle code, so valueOfVehicleCode("")
       * resolves to AQ rather than returning null.
       */
      AQ(                       10, "AQ"  , "ATA" , ""       , "Antarctica"                , "Antarktis"), 
      AG(                       28, "AG"  , "ATG" , "AG"     , "Antigua and Barbuda"       , "Antigua und Barbuda"), 
      GQ(                      226, "GQ"  , "GNQ" , "GQ"     , "Equatorial Guinea"         , "Äquatorialguinea"), 
      AR(                       32, "AR"  , "ARG" , "RA"     , "Argentina"                 , "Argentinien"), 
      AM(                       51, "AM"  , "ARM" , "AM"     , "Armenia"                   , "Armenien"), 
      AW(                      533, "AW"  , "ABW" , "ARU"    , "Aruba"                     , "Aruba"), 
      AZ(                       31, "AZ"  , "AZE" , "AZ"     , "Azerbaijan"                , "Aserbaidschan"), 
      ET(                      231, "ET"  , "ETH" , "ETH"    , "Ethiopia"                  , "Äthiopien"), 
      AU(                       36, "AU"  , "AUS" , "AUS"    , "Australia"                 , "Australien"), 
      BS(                       44, "BS"  , "BHS" , "BS"     , "Bahamas"                   , "Bahamas"), 
      /**
       * BH's vehicle code "BRN" equals BN's alpha3, but the lookups use separate maps and fields:
       * valueOfAlpha3("BRN") gives BN, and valueOfVehicleCode("BRN") gives BH.
       */
      BH(                       48, "BH"  , "BHR" , "BRN"    , "Bahrain"                   , "Bahrain"), 
      BD(                       50, "BD"  , "BGD" , "BD"     , "Bangladesh"                , "Bangladesch"), 
      BB(                       52, "BB"  , "BRB" , "BDS"    , "Barbados"                  , "Barbados"), 
      BY(                      112, "BY"  , "BLR" , "BY"     , "Belarus"                   , "Belarus"), 
      BE(                       56, "BE"  , "BEL" , "B"      , "Belgium"                   , "Belgien"), 
      BZ(                       84, "BZ"  , "BLZ" , "BZ"     , "Belize"                    , "Belize"), 
      BJ(                      204, "BJ"  , "BEN" , "BJ"     , "Benin"                     , "Benin"), 
      BM(                       60, "BM"  , "BMU" , ""       , "Bermuda"                   , "Bermuda"), 
      BT(                       64, "BT"  , "BTN" , "BHT"    , "Bhutan"                    , "Bhutan"), 
      BO(                       68, "BO"  , "BOL" , "BOL"    , "Bolivia"                   , "Bolivien"), 
      /**
       * BQ uses "NL" as its vehicle code, the same as NL, and comes first, so
       * valueOfVehicleCode("NL") yields BQ.
       */
      BQ(                      535, "BQ"  , "BES" , "NL"     , "Bonaire, Saint Eustatius and Saba", "Bonaire, Sint Eustatius und Saba"), 
      BA(                       70, "BA"  , "BIH" , "BIH"    , "Bosnia and Herzegovina"    , "Bosnien und Herzegowina"), 
      BW(                       72, "BW"  , "BWA" , "RB"     , "Botswana"                  , "Botswana"), 
      BV(                       74, "BV"  , "BVT" , ""       , "Bouvet Island"             , "Bouvetinsel"), 
      BR(                       76, "BR"  , "BRA" , "BR"     , "Brazil"                    , "Brasilien"), 
      IO(                       86, "IO"  , "IOT" , ""       , "British Indian Ocean Territory", "Britisches Territorium im Indischen Ozean"), 
      BN(                       96, "BN"  , "BRN" , "BRU"    , "Brunei"                    , "Brunei"), 
      BG(                      100, "BG"  , "BGR" , "BG"     , "Bulgaria"                  , "Bulgarien"), 
      BF(                      854, "BF"  , "BFA" , "BF"     , "Burkina Faso"              , "Burkina Faso"), 
      BI(                      108, "BI"  , "BDI" , "RU"     , "Burundi"                   , "Burundi"), 
      CL(                      152, "CL"  , "CHL" , "RCH"    , "Chile"                     , "Chile"), 
      CN(                      156, "CN"  , "CHN" , "CHN"    , "China"                     , "China"), 
      CK(                      184, "CK"  , "COK" , ""       , "Cook Islands"              , "Cookinseln"), 
      CR(                      188, "CR"  , "CRI" , "CR"     , "Costa Rica"                , "Costa Rica"), 
      CW(                      531, "CW"  , "CUW" , ""       , "Curacao"                   , "Curaçao"), 
      DK(                      208, "DK"  , "DNK" , "DK"     , "Denmark"                   , "Dänemark"), 
      CD(                      180, "CD"  , "COD" , "CGO"    , "Democratic Republic of the Congo", "Demokratische Republik Kongo"), 
      DE(                      276, "DE"  , "DEU" , "D"      , "Germany"                   , "Deutschland"), 
      DM(                      212, "DM"  , "DMA" , "WD"     , "Dominica"                  , "Dominica"), 
      DO(                      214, "DO"  , "DOM" , "DOM"    , "Dominican Republic"        , "Dominikanische Republik"), 
      DJ(                      262, "DJ"  , "DJI" , "DJI"    , "Djibouti"                  , "Dschibuti"), 
      EC(                      218, "EC"  , "ECU" , "EC"     , "Ecuador"                   , "Ecuador"), 
      /**
       * SV's vehicle code "ES" is also Spain's alpha2, so findCountry("ES") or matchCountry("ES")
       * yields ES; El Salvador is reachable by that code only through valueOfVehicleCode.
       */
      SV(                      222, "SV"  , "SLV" , "ES"     , "El Salvador"               , "El Salvador"), 
      CI(                      384, "CI"  , "CIV" , "CI"     , "Ivory Coast"               , "Elfenbeinküste"), 
      ER(                      232, "ER"  , "ERI" , "ER"     , "Eritrea"                   , "Eritrea"), 
      EE(                      233, "EE"  , "EST" , "EST"    , "Estonia"                   , "Estland"), 
      SZ(                      748, "SZ"  , "SWZ" , "SD"     , "Eswatini"                  , "Eswatini"), 
      FK(                      238, "FK"  , "FLK" , ""       , "Falkland Islands"          , "Falklandinseln"), 
      FO(                      234, "FO"  , "FRO" , "FO"     , "Faroe Islands"             , "Färöer-Inseln"), 
      FJ(                      242, "FJ"  , "FJI" , "FJI"    , "Fiji"                      , "Fidschi"), 
      FI(                      246, "FI"  , "FIN" , "FIN"    , "Finland"                   , "Finnland"), 
      FM(                      583, "FM"  , "FSM" , "FSM"    , "Federated States of Micronesia", "Föderierte Staaten von Mikronesien"), 
      FR(                      250, "FR"  , "FRA" , "F"      , "France"                    , "Frankreich"), 
      GF(                      254, "GF"  , "GUF" , ""       , "French Guiana"             , "Französisch-Guayana"), 
      PF(                      258, "PF"  , "PYF" , ""       , "French Polynesia"          , "Französisch-Polynesien"), 
      TF(                      260, "TF"  , "ATF" , ""       , "French Southern and Antarctic Lands", "Französische Süd- und Antarktisgebiete"), 
      MC(                      492, "MC"  , "MCO" , "MC"     , "Principality of Monaco"    , "Fürstentum Monaco"), 
      GA(                      266, "GA"  , "GAB" , "G"      , "Gabon"                     , "Gabun"), 
      GM(                      270, "GM"  , "GMB" , "WAG"    , "Gambia"                    , "Gambia"), 
      GE(                      268, "GE"  , "GEO" , "GE"     , "Georgia"                   , "Georgien"), 
      GH(                      288, "GH"  , "GHA" , "GH"     , "Ghana"                     , "Ghana"), 
      GI(                      292, "GI"  , "GIB" , "GBZ"    , "Gibraltar"                 , "Gibraltar"), 
      GD(                      308, "GD"  , "GRD" , "WG"     , "Grenada"                   , "Grenada"), 
      GR(                      300, "GR"  , "GRC" , "GR"     , "Greece"                    , "Griechenland"), 
      GL(                      304, "GL"  , "GRL" , "KN"     , "Greenland"                 , "Grönland"), 
      GP(                      312, "GP"  , "GLP" , ""       , "Guadeloupe"                , "Guadeloupe"), 
      GU(                      316, "GU"  , "GUM" , ""       , "Guam"                      , "Guam"), 
      GT(                      320, "GT"  , "GTM" , "GCA"    , "Guatemala"                 , "Guatemala"), 
      GG(                      831, "GG"  , "GGY" , "GBG"    , "Guernsey"                  , "Guernsey"), 
      GN(                      324, "GN"  , "GIN" , "RG"     , "Guinea"                    , "Guinea"), 
      GW(                      624, "GW"  , "GNB" , "GUB"    , "Guinea-Bissau"             , "Guinea-Bissau"), 
      GY(                      328, "GY"  , "GUY" , "GUY"    , "Guyana"                    , "Guyana"), 
      HT(                      332, "HT"  , "HTI" , "RH"     , "Haiti"                     , "Haiti"), 
      HM(                      334, "HM"  , "HMD" , ""       , "Heard Island and McDonald Islands", "Heard und McDonald Inseln"), 
      HN(                      340, "HN"  , "HND" , "HN"     , "Honduras"                  , "Honduras"), 
      HK(                      344, "HK"  , "HKG" , "HK"     , "Hong Kong"                 , "Hongkong"), 
      IN(                      356, "IN"  , "IND" , "IND"    , "India"                     , "Indien"), 
      ID(                      360, "ID"  , "IDN" , "RI"     , "Indonesia"                 , "Indonesien"), 
      IM(                      833, "IM"  , "IMN" , ""       , "Isle of Man"               , "Insel Man"), 
      IQ(                      368, "IQ"  , "IRQ" , "IRQ"    , "Iraq"                      , "Irak"), 
      IR(                      364, "IR"  , "IRN" , "IR"     , "Iran"                      , "Iran"), 
      IE(                      372, "IE"  , "IRL" , "IRL"    , "Ireland"                   , "Irland"), 
      IS(                      352, "IS"  , "ISL" , "IS"     , "Iceland"                   , "Island"), 
      IL(                      376, "IL"  , "ISR" , "IL"     , "Israel"                    , "Israel"), 
      IT(                      380, "IT"  , "ITA" , "I"      , "Italy"                     , "Italien"), 
      JM(                      388, "JM"  , "JAM" , "JA"     , "Jamaica"                   , "Jamaika"), 
      JP(                      392, "JP"  , "JPN" , "J"      , "Japan"                     , "Japan"), 
      YE(                      887, "YE"  , "YEM" , "YEM"    , "Yemen"                     , "Jemen"), 
      JE(                      832, "JE"  , "JEY" , "GBJ"    , "Jersey"                    , "Jersey"), 
      JO(                      400, "JO"  , "JOR" , "JOR"    , "Jordan"                    , "Jordanien"), 
      VG(                       92, "VG"  , "VGB" , "VG"     , "British Virgin Islands"    , "Jungferninseln (UK)"), 
      VI(                      850, "VI"  , "VIR" , ""       , "Virgin Islands"            , "Jungferninseln (US)"), 
      KY(                      136, "KY"  , "CYM" , ""       , "Cayman Islands"            , "Kaimaninseln"), 
      KH(                      116, "KH"  , "KHM" , "K"      , "Cambodia"                  , "Kambodscha"), 
      CM(                      120, "CM"  , "CMR" , "CAM"    , "Cameroon"                  , "Kamerun"), 
      CA(                      124, "CA"  , "CAN" , "CDN"    , "Canada"                    , "Kanada"), 
      CV(                      132, "CV"  , "CPV" , "CV"     , "Cape Verde"                , "Kap Verde"), 
      KZ(                      398, "KZ"  , "KAZ" , "KZ"     , "Kazakhstan"                , "Kasachstan"), 
      QA(                      634, "QA"  , "QAT" , "Q"      , "Qatar"                     , "Katar"), 
      KE(                      404, "KE"  , "KEN" , "EAK"    , "Kenya"                     , "Kenia"), 
      KG(                      417, "KG"  , "KGZ" , "KS"     , "Kyrgyzstan"                , "Kirgisistan"), 
      KI(                      296, "KI"  , "KIR" , "KIR"    , "Kiribati"                  , "Kiribati"), 
      CC(                      166, "CC"  , "CCK" , ""       , "Cocos (Keeling) Islands"   , "Kokosinseln"), 
      CO(                      170, "CO"  , "COL" , "CO"     , "Colombia"                  , "Kolumbien"), 
      KM(                      174, "KM"  , "COM" , "COM"    , "Comoros"                   , "Komoren"), 
      /**
       * XK is the only constant with id 0, so callers of getId cannot use 0 as a marker for a
       * missing id.
       */
      XK(                        0, "XK"  , "XKX" , "RKS"    , "Kosovo"                    , "Kosovo"), 
      HR(                      191, "HR"  , "HRV" , "HR"     , "Croatia"                   , "Kroatien"), 
      CU(                      192, "CU"  , "CUB" , "C"      , "Cuba"                      , "Kuba"), 
      KW(                      414, "KW"  , "KWT" , "KWT"    , "Kuwait"                    , "Kuwait"), 
      LA(                      418, "LA"  , "LAO" , "LAO"    , "Laos"                      , "Laos"), 
      LS(                      426, "LS"  , "LSO" , "LS"     , "Lesotho"                   , "Lesotho"), 
      LV(                      428, "LV"  , "LVA" , "LV"     , "Latvia"                    , "Lettland"), 
      LB(                      422, "LB"  , "LBN" , "RL"     , "Lebanon"                   , "Libanon"), 
      LR(                      430, "LR"  , "LBR" , "LB"     , "Liberia"                   , "Liberia"), 
      LY(                      434, "LY"  , "LBY" , "LAR"    , "Libya"                     , "Libyen"), 
      LI(                      438, "LI"  , "LIE" , "FL"     , "Liechtenstein"             , "Liechtenstein"), 
      LT(                      440, "LT"  , "LTU" , "LT"     , "Lithuania"                 , "Litauen"), 
      LU(                      442, "LU"  , "LUX" , "L"      , "Luxembourg"                , "Luxemburg"), 
      MO(                      446, "MO"  , "MAC" , ""       , "Macao"                     , "Macau"), 
      MG(                      450, "MG"  , "MDG" , "RM"     , "Madagascar"                , "Madagaskar"), 
      MW(                      454, "MW"  , "MWI" , "MW"     , "Malawi"                    , "Malawi"), 
      MY(                      458, "MY"  , "MYS" , "MAL"    , "Malaysia"                  , "Malaysia"), 
      MV(                      462, "MV"  , "MDV" , "MV"     , "Maldives"                  , "Malediven"), 
      ML(                      466, "ML"  , "MLI" , "RMM"    , "Mali"                      , "Mali"), 
      MT(                      470, "MT"  , "MLT" , "M"      , "Malta"                     , "Malta"), 
      MA(                      504, "MA"  , "MAR" , "MA"     , "Morocco"                   , "Marokko"), 
      MH(                      584, "MH"  , "MHL" , "MH"     , "Marshall Islands"          , "Marshallinseln"), 
      MQ(                      474, "MQ"  , "MTQ" , ""       , "Martinique"                , "Martinique"), 
      MR(                      478, "MR"  , "MRT" , "RIM"    , "Mauritania"                , "Mauretanien"), 
      MU(                      480, "MU"  , "MUS" , "MS"     , "Mauritius"                 , "Mauritius"), 
      YT(                      175, "YT"  , "MYT" , ""       , "Mayotte"                   , "Mayotte"), 
      MX(                      484, "MX"  , "MEX" , "MEX"    , "Mexico"                    , "Mexiko"), 
      MD(                      498, "MD"  , "MDA" , "MD"     , "Moldova"                   , "Moldawien"), 
      MN(                      496, "MN"  , "MNG" , "MGL"    , "Mongolia"                  , "Mongolei"), 
      ME(                      499, "ME"  , "MNE" , "MNE"    , "Montenegro"                , "Montenegro"), 
      MS(                      500, "MS"  , "MSR" , ""       , "Montserrat"                , "Montserrat"), 
      MZ(                      508, "MZ"  , "MOZ" , "MOC"    , "Mozambique"                , "Mosambik"), 
      MM(                      104, "MM"  , "MMR" , "MYA"    , "Burma"                     , "Myanmar"), 
      NA(                      516, "NA"  , "NAM" , "NAM"    , "Namibia"                   , "Namibia"), 
      NR(                      520, "NR"  , "NRU" , "NAU"    , "Nauru"                     , "Nauru"), 
      NP(                      524, "NP"  , "NPL" , "NEP"    , "Nepal"                     , "Nepal"), 
      NC(                      540, "NC"  , "NCL" , "NCL"    , "New Caledonia"             , "Neukaledonien"), 
      NZ(                      554, "NZ"  , "NZL" , "NZ"     , "New Zealand"               , "Neuseeland"), 
      NI(                      558, "NI"  , "NIC" , "NIC"    , "Nicaragua"                 , "Nicaragua"), 
      NL(                      528, "NL"  , "NLD" , "NL"     , "Netherlands"               , "Niederlande"), 
      NE(                      562, "NE"  , "NER" , "RN"     , "Niger"                     , "Niger"), 
      NG(                      566, "NG"  , "NGA" , "NGR"    , "Nigeria"                   , "Nigeria"), 
      NU(                      570, "NU"  , "NIU" , ""       , "Niue"                      , "Niue"), 
      KP(                      408, "KP"  , "PRK" , "KP"     , "North Korea"               , "Nordkorea"), 
      MP(                      580, "MP"  , "MNP" , ""       , "Northern Mariana Islands"  , "Nördliche Marianen"), 
      MK(                      807, "MK"  , "MKD" , "MK"     , "North Macedonia"           , "Nordmazedonien"), 
      NF(                      574, "NF"  , "NFK" , ""       , "Norfolk Island"            , "Norfolkinsel"), 
      NO(                      578, "NO"  , "NOR" , "N"      , "Norway"                    , "Norwegen"), 
      OM(                      512, "OM"  , "OMN" , "OM"     , "Oman"                      , "Oman"), 
      AT(                       40, "AT"  , "AUT" , "A"      , "Austria"                   , "Österreich"), 
      TL(                      626, "TL"  , "TLS" , "TL"     , "East Timor"                , "Osttimor"), 
      PK(                      586, "PK"  , "PAK" , "PK"     , "Pakistan"                  , "Pakistan"), 
      PS(                      275, "PS"  , "PSE" , "WB"     , "Palestine"                 , "Palästina"), 
      PW(                      585, "PW"  , "PLW" , "PAL"    , "Palau"                     , "Palau"), 
      PA(                      591, "PA"  , "PAN" , "PA"     , "Panama"                    , "Panama"), 
      PG(                      598, "PG"  , "PNG" , "PNG"    , "Papua New Guinea"          , "Papua-Neuguinea"), 
      PY(                      600, "PY"  , "PRY" , "PY"     , "Paraguay"                  , "Paraguay"), 
      PE(                      604, "PE"  , "PER" , "PE"     , "Peru"                      , "Peru"), 
      PH(                      608, "PH"  , "PHL" , "RP"     , "Philippines"               , "Philippinen"), 
      PN(                      612, "PN"  , "PCN" , ""       , "Pitcairn Islands"          , "Pitcairninseln"), 
      PL(                      616, "PL"  , "POL" , "PL"     , "Poland"                    , "Polen"), 
      PT(                      620, "PT"  , "PRT" , "P"      , "Portugal"                  , "Portugal"), 
      PR(                      630, "PR"  , "PRI" , "PRI"    , "Puerto Rico"               , "Puerto Rico"), 
      CG(                      178, "CG"  , "COG" , "RCB"    , "Republic of the Congo"     , "Republik Kongo"), 
      RE(                      638, "RE"  , "REU" , ""       , "Reunion"                   , "Réunion"), 
      RW(                      646, "RW"  , "RWA" , "RWA"    , "Rwanda"                    , "Ruanda"), 
      RO(                      642, "RO"  , "ROU" , "RUM"    , "Romania"                   , "Rumänien"), 
      RU(                      643, "RU"  , "RUS" , "RUS"    , "Russia"                    , "Russland"), 
      /**
       * MF shares vehicle code "F" with FR, which is declared earlier, so valueOfVehicleCode("F")
       * always returns FR and never MF.
       */
      MF(                      663, "MF"  , "MAF" , "F"      , "Saint Martin"              , "Saint Martin"), 
      SB(                       90, "SB"  , "SLB" , "SOL"    , "Solomon Islands"           , "Salomonen"), 
      ZM(                      894, "ZM"  , "ZMB" , "Z"      , "Zambia"                    , "Sambia"), 
      WS(                      882, "WS"  , "WSM" , "WS"     , "Samoa"                     , "Samoa"), 
      SM(                      674, "SM"  , "SMR" , "RSM"    , "San Marino"                , "San Marino"), 
      BL(                      652, "BL"  , "BLM" , ""       , "Saint Barthelemy"          , "Sankt Bartholomäus"), 
      ST(                      678, "ST"  , "STP" , "STP"    , "Sao Tome and Principe"     , "São Tomé und Príncipe"), 
      SA(                      682, "SA"  , "SAU" , "KSA"    , "Saudi Arabia"              , "Saudi-Arabien"), 
      SE(                      752, "SE"  , "SWE" , "S"      , "Sweden"                    , "Schweden"), 
      CH(                      756, "CH"  , "CHE" , "CH"     , "Switzerland"               , "Schweiz"), 
      SN(                      686, "SN"  , "SEN" , "SN"     , "Senegal"                   , "Senegal"), 
      RS(                      688, "RS"  , "SRB" , "SRB"    , "Serbia"                    , "Serbien"), 
      SC(                      690, "SC"  , "SYC" , "SY"     , "Seychelles"                , "Seychellen"), 
      SL(                      694, "SL"  , "SLE" , "WAL"    , "Sierra Leone"              , "Sierra Leone"), 
      ZW(                      716, "ZW"  , "ZWE" , "ZW"     , "Zimbabwe"                  , "Simbabwe"), 
      SG(                      702, "SG"  , "SGP" , "SGP"    , "Singapore"                 , "Singapur"), 
      SX(                      534, "SX"  , "SXM" , ""       , "Sint Maarten"              , "Sint Maarten"), 
      SK(                      703, "SK"  , "SVK" , "SK"     , "Slovakia"                  , "Slowakei"), 
      SI(                      705, "SI"  , "SVN" , "SLO"    , "Slovenia"                  , "Slowenien"), 
      SO(                      706, "SO"  , "SOM" , "SO"     , "Somalia"                   , "Somalia"), 
      ES(                      724, "ES"  , "ESP" , "E"      , "Spain"                     , "Spanien"), 
      LK(                      144, "LK"  , "LKA" , "CL"     , "Sri Lanka"                 , "Sri Lanka"), 
      SH(                      654, "SH"  , "SHN" , ""       , "Saint Helena, Ascension and Tristan da Cunha", "St. Helena, Ascension und Tristan da Cunha"), 
      KN(                      659, "KN"  , "KNA" , "KAN"    , "Saint Kitts and Nevis"     , "St. Kitts und Nevis"), 
      LC(                      662, "LC"  , "LCA" , "WL"     , "Saint Lucia"               , "St. Lucia"), 
      PM(                      666, "PM"  , "SPM" , ""       , "Saint Pierre and Miquelon" , "St. Pierre und Miquelon"), 
      VC(                      670, "VC"  , "VCT" , "WV"     , "Saint Vincent and the Grenadines", "St. Vincent und die Grenadinen"), 
      ZA(                      710, "ZA"  , "ZAF" , "ZA"     , "South Africa"              , "Südafrika"), 
      SD(                      736, "SD"  , "SDN" , "SUD"    , "Sudan"                     , "Sudan"), 
      GS(                      239, "GS"  , "SGS" , ""       , "South Georgia and South Sandwich Islands", "Südgeorgien und die Südlichen Sandwichinseln"), 
      KR(                      410, "KR"  , "KOR" , "ROK"    , "South Korea"               , "Südkorea"), 
      SS(                      728, "SS"  , "SSD" , "SSD"    , "South Sudan"               , "Südsudan"), 
      SR(                      740, "SR"  , "SUR" , "SME"    , "Suriname"                  , "Suriname"), 
      SJ(                      744, "SJ"  , "SJM" , ""       , "Svalbard"                  , "Svalbard und Jan Mayen"), 
      SY(                      760, "SY"  , "SYR" , "SYR"    , "Syria"                     , "Syrien"), 
      TJ(                      762, "TJ"  , "TJK" , "TJ"     , "Tajikistan"                , "Tadschikistan"), 
      TW(                      158, "TW"  , "TWN" , "RC"     , "Taiwan"                    , "Taiwan"), 
      TZ(                      834, "TZ"  , "TZA" , "EAT"    , "Tanzania"                  , "Tansania"), 
      TH(                      764, "TH"  , "THA" , "T"      , "Thailand"                  , "Thailand"), 
      TG(                      768, "TG"  , "TGO" , "TG"     , "Togo"                      , "Togo"), 
      TK(                      772, "TK"  , "TKL" , ""       , "Tokelau"                   , "Tokelau"), 
      TO(                      776, "TO"  , "TON" , "TON"    , "Tonga"                     , "Tonga"), 
      TT(                      780, "TT"  , "TTO" , "TT"     , "Trinidad and Tobago"       , "Trinidad und Tobago"), 
      TD(                      148, "TD"  , "TCD" , "TD"     , "Chad"                      , "Tschad"), 
      CZ(                      203, "CZ"  , "CZE" , "CZ"     , "Czechia"                   , "Tschechien"), 
      TN(                      788, "TN"  , "TUN" , "TN"     , "Tunisia"                   , "Tunesien"), 
      TR(                      792, "TR"  , "TUR" , "TR"     , "Turkey"                    , "Türkei"), 
      TM(                      795, "TM"  , "TKM" , "TM"     , "Turkmenistan"              , "Turkmenistan"), 
      TC(                      796, "TC"  , "TCA" , ""       , "Turks and Caicos Islands"  , "Turks und Caicosinseln"), 
      TV(                      798, "TV"  , "TUV" , "TUV"    , "Tuvalu"                    , "Tuvalu"), 
      UG(                      800, "UG"  , "UGA" , "EAU"    , "Uganda"                    , "Uganda"), 
      UA(                      804, "UA"  , "UKR" , "UA"     , "Ukraine"                   , "Ukraine"), 
      HU(                      348, "HU"  , "HUN" , "H"      , "Hungary"                   , "Ungarn"), 
      /**
       * UY's vehicle code "ROU" is RO's alpha3; valueOfAlpha3("ROU") gives RO, and
       * valueOfVehicleCode("ROU") gives UY.
       */
      UY(                      858, "UY"  , "URY" , "ROU"    , "Uruguay"                   , "Uruguay"), 
      UZ(                      860, "UZ"  , "UZB" , "UZ"     , "Uzbekistan"                , "Usbekistan"), 
      VU(                      548, "VU"  , "VUT" , "VAN"    , "Vanuatu"                   , "Vanuatu"), 
      VA(                      336, "VA"  , "VAT" , "V"      , "Vatican City"              , "Vatikanstadt"), 
      VE(                      862, "VE"  , "VEN" , "YV"     , "Venezuela"                 , "Venezuela"), 
      AE(                      784, "AE"  , "ARE" , "UAE"    , "United Arab Emirates"      , "Vereinigte Arabische Emirate"), 
      US(                      840, "US"  , "USA" , "USA"    , "United States"             , "Vereinigte Staaten von Amerika"), 
      GB(                      826, "GB"  , "GBR" , "GBM"    , "United Kingdom"            , "Vereinigtes Königreich"), 
      VN(                      704, "VN"  , "VNM" , "VN"     , "Vietnam"                   , "Vietnam"), 
      WF(                      876, "WF"  , "WLF" , ""       , "Wallis and Futuna"         , "Wallis und Futuna"), 
      CX(                      162, "CX"  , "CXR" , ""       , "Christmas Island"          , "Weihnachtsinsel"), 
      EH(                      732, "EH"  , "ESH" , "WSA"    , "Western Sahara"            , "Westsahara"), 
      CF(                      140, "CF"  , "CAF" , "RCA"    , "Central African Republic"  , "Zentralafrikanische Republik"), 
      CY(                      196, "CY"  , "CYP" , "CY"     , "Cyprus"                    , "Zypern"), 
      /**
       * The semicolon ends the constant list; it is required because fields and methods follow in
       * the enum body.
       */
      ;

    /**
     * The six instance fields are assigned once in the constructor and afterwards only read
     * through the getters; nothing in the enum writes them again.
     */
    private int id;
    private String alpha2;
    private String alpha3;
    /**
     * In every row the vehicle code is a string, possibly empty, never null, so getVehicleCode
     * hands callers "" rather than null for rows without one.
     */
    private String vehicleCode;
    private String nameEng;
    private String nameDeu;

    /**
     * Each cache maps the exact input string, compared case-sensitively, to the matching constant,
     * or to null for a remembered miss. Enum static fields are initialized only after all
     * constants are constructed, so the constructor must not touch these maps; at that point they
     * are still null.
     */
    private static Map<String,Country> alpha2Cache = new HashMap<>();
    /**
     * The same scheme as alpha2Cache, keyed by three-letter input; its entries are separate, so
     * the same string can map differently here.
     */
    private static Map<String,Country> alpha3Cache = new HashMap<>();
    /**
     * Keyed by vehicle code. Because vehicle codes repeat, the cached value is whichever constant
     * the first scan found in declaration order.
     */
    private static Map<String,Country> vehicleCodeCache = new HashMap<>();
    
    /**
     * Stores the row values exactly as given, with no checks. A duplicate alpha2 or alpha3 added
     * later would silently hide the later constant from the lookups, because they stop at the
     * first match.
     */
    Country(int id, String alpha2, String alpha3, String vehicleCode, String nameEng, String nameDeu) {
        this.id = id;
        this.alpha2 = alpha2;
        this.alpha3 = alpha3;
        this.vehicleCode = vehicleCode;
        this.nameEng = nameEng;
        this.nameDeu = nameDeu;
    }

    public int getId() {
        return id;
    }
    public String getAlpha2() {
        return alpha2;
    }
    public String getAlpha3() {
        return alpha3;
    }
    /**
     * Returns "" for the rows that carry no vehicle code, so compare with isEmpty rather than
     * against null.
     */
    public String getVehicleCode() {
        return vehicleCode;
    }
    public String getNameEng() {
        return nameEng;
    }
    public String getNameDeu() {
        return nameDeu;
    }

    /**
     * Resolves an exact two-letter code to its constant, or null. Example: "DE" misses the empty
     * cache, the scan reaches DE, and "DE"→DE is cached. Lowercase "de" matches nothing, so
     * "de"→null is cached and later calls return null without scanning.
     */
    public static Country valueOfAlpha2(String alpha2) {
        // The null guard must come first, because the scan calls alpha2.equals and would throw
        // NullPointerException on null input.
        if (alpha2 == null) return null;
        
        // containsKey is used instead of testing get for null, because a remembered miss is stored
        // as a null value; get alone could not tell a cached miss from an unseen key.
        if (alpha2Cache.containsKey(alpha2)) {
            return alpha2Cache.get(alpha2);
        }
        
        // A linear scan over values(), which copies the constant array on each call; it runs once
        // per distinct key.
        for (Country o : Country.values()) {
            if (alpha2.equals(o.getAlpha2())) {
                alpha2Cache.put(alpha2, o);
                return o;
            }
        }
        
        // Caching the miss means that repeated bad input, such as a stray lowercase code, costs
        // one map probe after the first call instead of a full scan.
        alpha2Cache.put(alpha2, null);
        return null;
    }

    /**
     * Works like valueOfAlpha2 but on the three-letter field with its own cache. Example: "AUT"
     * scans to AT, and "AUT"→AT is cached; "aut" caches null.
     */
    public static Country valueOfAlpha3(String alpha3) {
        if (alpha3 == null) return null;
        
        // As in the alpha2 lookup, containsKey is what lets a cached null short-circuit the scan.
        if (alpha3Cache.containsKey(alpha3)) {
            return alpha3Cache.get(alpha3);
        }

        for (Country o : Country.values()) {
            if (alpha3.equals(o.getAlpha3())) {
                alpha3Cache.put(alpha3, o);
                return o;
            }
        }
        
        // The negative result is stored before returning, so matchCountry's repeated failures on
        // the same string skip the scan.
        alpha3Cache.put(alpha3, null);
        return null;
    }
    
    /**
     * Returns the first constant in declaration order whose vehicle code equals the input exactly.
     * Because codes repeat, the result is not unique per country: "D" gives DE, "USA" gives AS,
     * "F" gives FR, and "" gives AQ. That first match is then cached.
     */
    public static Country valueOfVehicleCode(String vehicleCode) {
        if (vehicleCode == null) return null;
        
        // The containsKey probe lets cached nulls for unknown vehicle codes return at once.
        if (vehicleCodeCache.containsKey(vehicleCode)) {
            return vehicleCodeCache.get(vehicleCode);
        }

        for (Country o : Country.values()) {
            if (vehicleCode.equals(o.getVehicleCode())) {
                vehicleCodeCache.put(vehicleCode, o);
                return o;
            }
        }
        
        vehicleCodeCache.put(vehicleCode, null);
        return null;
    }

    /**
     * Lenient lookup by length only. Null, empty, and any length other than 2 or 3 fall through
     * and return null, and no exception is thrown. Vehicle codes are never tried: "D" (length 1)
     * returns null even though it is DE's vehicle code, and "RA" goes to the alpha2 lookup and
     * returns null although it is Argentina's vehicle code.
     */
    public static Country findCountry(String country) {
        Country c = null;
        // The null check precedes length() to avoid a NullPointerException; the length check makes
        // the empty string return null without touching any cache.
        if (country != null && country.length() > 0) {
            if (country.length() == 2) {
                // Hier erwarten wir die alpha2-Kennung.
                c = Country.valueOfAlpha2(country);
            }
            else if (country.length() == 3) {
                // Hier erwarten wir die alpha3-Kennung.
                c = Country.valueOfAlpha3(country);
            }
        }
        // c is still null here when the length was not 2 or 3 or the chosen lookup missed; callers
        // must handle null.
        return c;
    }
    
    /**
     * Strict counterpart of findCountry with the same length-based dispatch, but every failure
     * becomes an IllegalArgumentException carrying a German message, so a non-null result is
     * guaranteed on return. Example: "DEU" goes to the alpha3 lookup and returns DE.
     */
    public static Country matchCountry(String land) throws IllegalArgumentException {
        // Null is tested before length() so that null input ends here with an exception instead of
        // a NullPointerException.
        if ( land == null || land.length() == 0 ) {
            // The format string has no placeholder, so the extra land argument is ignored by
            // String.format and the message is fixed.
            throw new IllegalArgumentException(String.format("Es wurde keine Länderkennung angegeben", land));
        }

        // Two characters are taken as an alpha2 code. "AT" returns AT, and "XX" ends in the ISO2
        // exception below.
        if ( land.length() == 2 ) {
            Country l = Country.valueOfAlpha2(land);
            if ( l != null ) {
                return l;
            }
            else {
                // The lookup has already cached the miss as null, so calling again with the same
                // string throws without another scan.
                throw new IllegalArgumentException(String.format("Das angegebene Land '%s' ist keine gültige ISO2 Länderkennung", land));
            }
        }
        else if ( land.length() == 3) {
            // Three characters are taken as an alpha3 code. "CHE" returns CH, while "RUS" returns
            // RU here only because it is RU's alpha3, not through its vehicle code.
            Country l = Country.valueOfAlpha3(land);
            if ( l != null ) {
                return l;
            }
            else {
                // The message names the ISO3 form, so callers can tell a bad three-letter code
                // from a bad two-letter one.
                throw new IllegalArgumentException(String.format("Das angegebene Land '%s' ist keine gültige ISO3 Länderkennung", land));
            }
        }
        else {
            // Any other length ends here, for example one-letter vehicle codes such as "D" or
            // four-character input such as "DEUT"; no lookup is tried, so nothing is cached.
            throw new IllegalArgumentException(String.format("Das angegebene Land '%s' ist keine gültige Länderkennung", land));
        }
    }
    
}
