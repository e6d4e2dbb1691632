// Stand-in for the KProgressHUD progress dialog library: a type only, as nothing here shows one.
package com.kaopiz.kprogresshud;

public class KProgressHUD {
}
