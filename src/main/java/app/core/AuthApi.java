package app.core;

import U4.d_2;

public interface AuthApi {

    @W4.f_2("/api/authorize/helloNxcells")
    d_2<String> authorizeHello();

}
