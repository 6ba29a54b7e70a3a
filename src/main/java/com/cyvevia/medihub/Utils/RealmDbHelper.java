/*
 * Wraps a single lazily created Realm from the default configuration and serves as the app's local
 * store for users, patients, members and the theme. Save methods write through insertOrUpdate
 * inside executeTransaction, which commits the write or cancels it if the block throws. Queries
 * return either managed objects tied to this Realm or detached copies. initialize replaces the
 * held Realm with a fresh instance from the current default configuration.
 */
package com.cyvevia.medihub.Utils;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.Patient;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmDbHelper {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static RealmDbHelper instance = null;
    /**
     * Realm instances are confined to the thread that opened them, so calls must come from that
     * thread.
     */
    private Realm realm;


    private RealmDbHelper() {
        realm = Realm.getDefaultInstance();
    }


    /**
     * The first call opens the default Realm, so the default configuration must already be set.
     */
    public static RealmDbHelper getInstance() {
        if (instance == null) {
            instance = new RealmDbHelper();
        }
        return instance;
    }

    public void saveAppTheme(final AppThemeObj appThemeObj) {
        this.realm.executeTransaction(new Realm.Transaction() {
            public void execute(Realm realm) {
                realm.insertOrUpdate(appThemeObj);
            }
        });
    }
    /**
     * Takes this helper's Realm from the default configuration as it is now.
     */
    public void initialize() {
        // The new instance is opened before the old one is closed. With an unchanged configuration
        // on the same thread, this keeps the Realm's reference count above zero while the swap
        // happens.
        Realm previous = realm;
        realm = Realm.getDefaultInstance();
        if (previous != null && !previous.isClosed()) {
            previous.close();
        }
    }

    /**
     * Only delegates to saveMemberList.
     */
    public void saveMember(MemberList memberList) {
        saveMemberList(memberList);
    }

    public void saveMemberList(final MemberList memberList) {
        this.realm.executeTransaction(new Realm.Transaction() {
            public void execute(Realm realm) {
                realm.insertOrUpdate(memberList);
            }
        });
    }

    public void saveMobileUser(final MobileUser mobileUser) {
        this.realm.executeTransaction(new Realm.Transaction() {
            public void execute(Realm realm) {
                realm.insertOrUpdate(mobileUser);
            }
        });
    }

    public void savePatientWithMemberId(final Patient patient, final String memberId) {
        // The member id is set inside the transaction, because a managed Patient can only be
        // changed within one, and the stored row carries the id.
        this.realm.executeTransaction(r -> {
            patient.setMemberID(memberId);
            r.insertOrUpdate(patient);
        });
    }

    public void savePatient(Patient patient, String memberId) {
        savePatientWithMemberId(patient, memberId);
    }

    public void clearCachedData() {
        // These results are live, so they still show the current rows when the transaction deletes
        // them. All four model types are wiped together in one commit.
        final RealmResults<MobileUser> mobileUsers = this.realm.where(MobileUser.class).findAll();
        final RealmResults<Patient> patients = this.realm.where(Patient.class).findAll();
        final RealmResults<MemberList> memberLists = this.realm.where(MemberList.class).findAll();
        final RealmResults<AppThemeObj> appThemes = this.realm.where(AppThemeObj.class).findAll();
        this.realm.executeTransaction(r -> {
            mobileUsers.deleteAllFromRealm();
            patients.deleteAllFromRealm();
            memberLists.deleteAllFromRealm();
            appThemes.deleteAllFromRealm();
        });
    }

    public AppThemeObj getAppTheme() {
        // Returns null when no theme is stored. Otherwise it returns a managed object that depends
        // on this Realm staying open.
        return this.realm.where(AppThemeObj.class).findFirst();
    }

    // Next id after the highest stored "id" of the given model class, or 1 if there is none
    public int getNextId(Class clazz) {
        try {
            // The model must have a numeric "id" field. max returns null on an empty table, which
            // yields 1; with ids 3 and 7 stored, the result is 8.
            if (this.realm.where(clazz).max("id") == null) {
                return 1;
            }
            return this.realm.where(clazz).max("id").intValue() + 1;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Both fields must match exactly. Returns 0 when there is no match or on any exception, so a
     * stored id of 0 reads the same as not found.
     */
    public int getMemberIdByNricAndName(String nric, String name) {
        try {
            MemberList memberList = (MemberList) this.realm.where(MemberList.class)
                    .equalTo("fullNRIC", nric)
                    .equalTo("name", name)
                    .findFirst();
            if (memberList == null) {
                return 0;
            }
            return memberList.getId();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The stored id of the member with this full NRIC and name, so a member saved again keeps its
     * place; the next free id for a member not stored yet.
     */
    public int getMemberPosition(String nric, String name) {
        int id = getMemberIdByNricAndName(nric, name);
        // With no match and ids 1 and 2 stored, the result is 3.
        return id == 0 ? getNextId(MemberList.class) : id;
    }

    public List<MemberList> getMemberList() {
        return getAllMembers();
    }

    public List<MemberList> getAllMembers() {
        List<MemberList> list = new ArrayList();
        list.clear();
        // copyFromRealm detaches the rows, so the list stays usable after the Realm closes and
        // changes to it are not written back. Rows are in ascending id order.
        list.addAll(this.realm.copyFromRealm(this.realm.where(MemberList.class).findAll().sort("id", Sort.ASCENDING)));
        return list;
    }

    public RealmResults<MobileUser> queryMobileUsers() {
        // Returns live managed results that update as the table changes.
        return this.realm.where(MobileUser.class).findAll();
    }

    public Patient getPatientByMemberId(String memberId) {
        // Returns the first matching patient, or null when none is stored.
        return (Patient) this.realm.where(Patient.class).equalTo("memberID", memberId).findFirst();
    }

    public void markMobileNumberCaptured(final String regTo) {
        this.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first user with this regTo is marked. Nothing changes when no user
                // matches.
                MobileUser mobileUser = (MobileUser) realm.where(MobileUser.class).equalTo("regTo", regTo).findFirst();
                if (mobileUser != null) {
                    mobileUser.setMobNoCaptured("yes");
                }
            }
        });

    }
}
