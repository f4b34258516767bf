/*
 * Holds two canned JSON payloads as compile-time string constants, one shaped like an account and
 * token response and one like a theater listing. The JvmName annotation fixes the facade class
 * name, so Java callers reach these as static fields of MockInterceptorKt. Each value is built by
 * joining literals with +, which is still a constant expression because every piece is a literal;
 * adding a non-literal piece would stop it from compiling as const. Nothing in this file reads or
 * parses them, so callers must parse the JSON themselves.
 */
@file:JvmName("MockInterceptorKt")

package com.gardenor.local_sdk.api.classic

/**
 * Account-style payload, visible only inside this module. expiresIn and ttl describe one lifetime
 * in two forms: "15m" is fifteen minutes, and 15 × 60 = 900, so ttl reads as the same span in
 * seconds, and code using either field should see the same expiry. The token string sits under the
 * top-level key token, next to a systemInfos object that carries version, uptime and env values.
 */
internal const val getMockAccount: String =
        "{\n" +
                "    \"systemInfos\": {\n" +
                "        \"appVersion\": \"v1.1.0\",\n" +
                "        \"nodeVersion\": \"v8.12.0\",\n" +
                "        \"uptime\": 14692182.574,\n" +
                "        \"env\": \"production\"\n" +
                "    },\n" +
                "    \"expiresIn\": \"15m\",\n" +
                "    \"ttl\": 900,\n" +
                "    \"token\": \"MOCK_TOKEN_PLACEHOLDER\"\n" +
                "}"

/**
 * Theater-list payload with an empty agglomerations array and three entries in theaters. All three
 * entries have the same keys: a numeric id, name fields, postal code, contact and web fields, a
 * geoloc object with decimal latitude and longitude, a code, screensCount, three boolean flags and
 * fitting. Two entries have an empty string for email, and all three have one for fitting, so a
 * parser must accept "" where no value exists instead of expecting null. Unlike the account
 * payload, this constant is public and visible outside the module.
 */
const val getMockTheaters: String =
        "{\n" +
                "    \"agglomerations\": [],\n" +
                "    \"theaters\": [\n" +
                "        {\n" +
                "            \"id\": 2184,\n" +
                "            \"name\": \"dinard\",\n" +
                "            \"city\": \"DINARD\",\n" +
                "            \"postalCode\": \"35800\",\n" +
                "            \"email\": \"contact@saphir-cinema.example\",\n" +
                "            \"network\": \"SAPHIR\",\n" +
                "            \"loyaltyEnabled\": false,\n" +
                "            \"url\": \"https://www.saphir-cinemas.example/dinard/\",\n" +
                "            \"urltag\": \"https://www.saphir-cinemas.example/dinard/json?p=tagsdef2\",\n" +
                "            \"fullName\": \"Dinard\",\n" +
                "            \"address\": \"2 Bd Chatou 1er\",\n" +
                "            \"geoloc\": {\n" +
                "                \"latitude\": 48.63556,\n" +
                "                \"longitude\": -2.055606\n" +
                "            },\n" +
                "            \"code\": \"P0536\",\n" +
                "            \"screensCount\": 2,\n" +
                "            \"screensForDisabled\": false,\n" +
                "            \"iceScreens\": false,\n" +
                "            \"atmos\": false,\n" +
                "            \"fitting\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 2194,\n" +
                "            \"name\": \"dinan\",\n" +
                "            \"city\": \"Dinan\",\n" +
                "            \"postalCode\": \"22100\",\n" +
                "            \"email\": \"\",\n" +
                "            \"network\": \"SAPHIR\",\n" +
                "            \"loyaltyEnabled\": false,\n" +
                "            \"url\": \"https://www.saphir-cinemas.example/dinan/\",\n" +
                "            \"urltag\": \"https://www.saphir-cinemas.example/dinan/json?p=tagsdef2\",\n" +
                "            \"fullName\": \"Dinan\",\n" +
                "            \"address\": \"Chatou route de Chatou\",\n" +
                "            \"geoloc\": {\n" +
                "                \"latitude\": 48.460426,\n" +
                "                \"longitude\": -2.047923\n" +
                "            },\n" +
                "            \"code\": \"P0706\",\n" +
                "            \"screensCount\": 5,\n" +
                "            \"screensForDisabled\": true,\n" +
                "            \"iceScreens\": false,\n" +
                "            \"atmos\": false,\n" +
                "            \"fitting\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 2214,\n" +
                "            \"name\": \"chateaubriant\",\n" +
                "            \"city\": \"Chateaubriant\",\n" +
                "            \"postalCode\": \"44110\",\n" +
                "            \"email\": \"\",\n" +
                "            \"network\": \"SAPHIR\",\n" +
                "            \"loyaltyEnabled\": false,\n" +
                "            \"url\": \"https://www.saphir-cinemas.example/chateaubriant/\",\n" +
                "            \"urltag\": \"https://www.saphir-cinemas.example/chateaubriant/json?p=tagsdef2\",\n" +
                "            \"fullName\": \"Chateaubriant\",\n" +
                "            \"address\": \"Chatou Rue De La Chatou\",\n" +
                "            \"geoloc\": {\n" +
                "                \"latitude\": 47.722942,\n" +
                "                \"longitude\": -1.377157\n" +
                "            },\n" +
                "            \"code\": \"P0745\",\n" +
                "            \"screensCount\": 4,\n" +
                "            \"screensForDisabled\": true,\n" +
                "            \"iceScreens\": false,\n" +
                "            \"atmos\": false,\n" +
                "            \"fitting\": \"\"\n" +
                "        }\n" +
                "    ]\n" +
                "}"
