package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import account.CloudAccount;

/**
 * Same ArrayList<CloudAccount> type as AccountListTypeToken.
 */
class AccountListTypeTokenAlt extends TypeToken<ArrayList<CloudAccount>> {
}
