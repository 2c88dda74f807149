// Stand-in for the Facebook SDK's GraphUser: the logged-in user.
package com.facebook.model;

public interface GraphUser {
    String getName();
}
