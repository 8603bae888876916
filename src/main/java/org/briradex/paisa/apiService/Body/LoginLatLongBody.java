package org.briradex.paisa.apiService.Body;

public class LoginLatLongBody {
}
