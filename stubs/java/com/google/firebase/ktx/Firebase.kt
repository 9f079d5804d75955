// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx). The served firebase-common-ktx
// brings a firebase-common that clashes with the one firebase-dynamic-links 18.0.0 is built for;
// the app only uses the object as the receiver of Firebase.dynamicLinks.
package com.google.firebase.ktx

object Firebase
